/*
 * Carries the AssessListView given at construction so that AssessPresenterProviderFactory can
 * supply it to the assess component.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.AssessListView;

public class AssessModule {

    private AssessListView assessPresenter;

    public AssessModule(AssessListView presenter){
        this.assessPresenter = presenter;
    }

    public AssessListView getAssessPresenter() {
        return assessPresenter;
    }
}
