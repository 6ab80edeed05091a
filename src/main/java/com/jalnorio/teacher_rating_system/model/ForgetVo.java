package com.jalnorio.teacher_rating_system.model;

/**
 * Result of a password reset; tips is shown when success is false.
 */
public class ForgetVo {
    private boolean success;
    private String tips;

    public boolean isSuccess() {
        return success;
    }

    public String getTips() {
        return tips;
    }
}
