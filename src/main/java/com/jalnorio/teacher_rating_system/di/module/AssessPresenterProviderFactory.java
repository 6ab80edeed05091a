/*
 * A Dagger Factory for the AssessListView held by an AssessModule. get returns the module's value
 * and throws NullPointerException when it is null, as happens when AssessModule was built with
 * null. AssessComponentImpl wraps it in a ScopedProvider.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.AssessListView;

public final class AssessPresenterProviderFactory implements dagger.internal.Factory<AssessListView> {
    private final AssessModule assessModule;
    public AssessPresenterProviderFactory(AssessModule module) {
        assert module != null;
        this.assessModule = module;
    }

    @Override
    public AssessListView get() {
        return providePresenter();
    }

    public AssessListView providePresenter() {
        AssessListView object = assessModule.getAssessPresenter();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }


    public static dagger.internal.Factory<AssessListView> create(AssessModule module) {
        return new AssessPresenterProviderFactory(module);
    }
}
