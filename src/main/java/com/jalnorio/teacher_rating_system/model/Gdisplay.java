package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * value 1 = the group strip is hidden.
 */
public class Gdisplay implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }
}
