package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * value 1 = indicators may not be added to the group.
 */
public class OperatTargetAuth implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }
}
