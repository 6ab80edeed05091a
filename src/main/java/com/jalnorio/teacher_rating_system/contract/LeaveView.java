package com.jalnorio.teacher_rating_system.contract;

/**
 * Leave submission callbacks: submitted, or refused with the server's tips as one string.
 */
public interface LeaveView extends BaseView {

    void showSubmitted();

    void showSubmitFailed(String tips);

}
