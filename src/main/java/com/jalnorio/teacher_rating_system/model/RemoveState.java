package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * value 1 = a fixed indicator that cannot be edited or removed; 0 = one the user may change.
 */
public class RemoveState implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
