/*
 * A Dagger Factory for the LoginPresenter held by a LoginModule. get returns the module's value
 * and throws NullPointerException when it is null, as happens when LoginModule was built with
 * null. LoginComponentImpl wraps it in a ScopedProvider.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.LoginPresenter;

public final class LoginPresenterProviderFactory implements dagger.internal.Factory<LoginPresenter> {
    private final LoginModule module;

    public LoginPresenterProviderFactory(LoginModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginPresenter get() {
        return providePresenter();
    }

    public LoginPresenter providePresenter() {
        LoginPresenter object = module.getLoginPresenter();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    public static dagger.internal.Factory<LoginPresenter> create(LoginModule module) {
        return new LoginPresenterProviderFactory(module);
    }
}
