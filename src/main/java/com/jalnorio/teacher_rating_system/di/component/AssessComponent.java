/*
 * Injects a MyAssessFragment's fields from the assess module's presenter.
 */
package com.jalnorio.teacher_rating_system.di.component;

import com.jalnorio.teacher_rating_system.ui.fragment.MyAssessFragment;

public interface AssessComponent {
    void inject(MyAssessFragment fragment);
}
