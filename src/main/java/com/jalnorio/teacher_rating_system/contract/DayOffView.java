package com.jalnorio.teacher_rating_system.contract;

/**
 * Outcome callbacks of setting the rest time: one when it is set, one when it is rejected.
 */
public interface DayOffView extends BaseView {
    void showRestTimeSet();

    void showRestTimeRejected();
}
