package com.jalnorio.teacher_rating_system.di.component;

import com.jalnorio.teacher_rating_system.ui.fragment.MainFragment;

/**
 * Injects MainFragment; obtained from AppComponent.newMainComponent with a MainModule.
 */
public interface MainComponent {
    void inject(MainFragment fragment);
}
