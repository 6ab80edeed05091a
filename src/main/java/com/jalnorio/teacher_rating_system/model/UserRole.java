/*
 * Serializable, read-only wrapper of a numeric role code that callers compare against known
 * values.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * 角色类型: 101 = 校长.
 */
public class UserRole implements Serializable {
    private int value;

    public int getValue() {
        return value;
    }
}
