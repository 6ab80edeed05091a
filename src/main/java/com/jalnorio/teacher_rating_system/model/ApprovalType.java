/*
 * Serializable holder of an approval state as its numeric code plus display text. Both fields have
 * setters, so the client can build or change a state itself.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * 审批状态: 0 待审批, 5 已驳回, 10 已通过, 15 其它 (shown grey).
 */
public class ApprovalType implements Serializable {
    private int value;
    private String desc;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
