package com.jalnorio.teacher_rating_system.contract;

/**
 * Adds only the logged-out callback to the shared BaseView callbacks.
 */
public interface SettingView extends BaseView {

    void showLoggedOut();
    
}
