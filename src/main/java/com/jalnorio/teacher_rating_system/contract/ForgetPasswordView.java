package com.jalnorio.teacher_rating_system.contract;

/**
 * List-style callbacks: an empty state, an error with detail text, and a refresh request.
 */
public interface ForgetPasswordView extends BaseView {
    void showEmptyList();

    void showListError(String details);

    void refreshList();
}
