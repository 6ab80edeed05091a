/*
 * Carries the LoginPresenter given at construction so that LoginPresenterProviderFactory can
 * supply it to the login component.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.LoginPresenter;

public class LoginModule {


    private LoginPresenter loginPresenter;

    public LoginModule(LoginPresenter loginPresenter){
        this.loginPresenter = loginPresenter;

    }
    public LoginPresenter getLoginPresenter() {
        return loginPresenter;
    }
}
