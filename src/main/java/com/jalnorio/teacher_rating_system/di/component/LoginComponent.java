package com.jalnorio.teacher_rating_system.di.component;

import com.jalnorio.teacher_rating_system.ui.activity.LoginActivity;

/**
 * Injects LoginActivity; obtained from AppComponent.newLoginComponent with a LoginModule.
 */
public interface LoginComponent {
    void inject(LoginActivity activity);
}
