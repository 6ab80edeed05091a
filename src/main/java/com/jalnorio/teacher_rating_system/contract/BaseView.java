/*
 * Callbacks the other view contracts inherit: a text message, and showing or hiding loading.
 */
package com.jalnorio.teacher_rating_system.contract;

public interface BaseView {
    void showMessage(String msg);

    void showLoading();

    void hideLoading();
}
