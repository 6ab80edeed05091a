package com.jalnorio.teacher_rating_system.contract;

/**
 * Forgotten-password callbacks: password reset, reset refused with the server's tips, code sent.
 */
public interface ForgetPasswordView extends BaseView {
    void showPasswordReset();

    void showResetFailed(String tips);

    void showCodeSent();
}
