package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * value 1 = a target may be scored again; earlier scorings are kept as history.
 */
public class RepeatedScore implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }
}
