/*
 * A Dagger Factory for the MainPresenter held by a MainModule. get returns the module's value and
 * throws NullPointerException when it is null, as happens when MainModule was built with null.
 * MainComponentImpl wraps it in a ScopedProvider.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.MainPresenter;

public final class MainPresenterProviderFactory implements dagger.internal.Factory<MainPresenter> {
    private final MainModule mainModule;
    public MainPresenterProviderFactory(MainModule module) {
        assert module != null;
        this.mainModule = module;
    }

    @Override
    public MainPresenter get() {
        return providePresenter();
    }

    public MainPresenter providePresenter() {
        MainPresenter object = mainModule.getMainPresenter();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }


    public static dagger.internal.Factory<MainPresenter> create(MainModule module) {
        return new MainPresenterProviderFactory(module);
    }
}
