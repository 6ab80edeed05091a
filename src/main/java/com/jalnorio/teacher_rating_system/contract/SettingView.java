package com.jalnorio.teacher_rating_system.contract;

/**
 * Adds only a refresh request to the shared BaseView callbacks.
 */
public interface SettingView extends BaseView {

    void refresh();
    
}
