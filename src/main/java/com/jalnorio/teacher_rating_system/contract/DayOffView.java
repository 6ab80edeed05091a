package com.jalnorio.teacher_rating_system.contract;

/**
 * Submission callbacks: one while submitting, one once submitted.
 */
public interface DayOffView extends BaseView {
    void showSubmitting();

    void showSubmitted();
}
