/*
 * Carries the MainPresenter given at construction so that MainPresenterProviderFactory can supply
 * it to the main component.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.contract.MainPresenter;

public class MainModule {

    private MainPresenter mainPresenter;

    public MainModule(MainPresenter mainPresenter){
        this.mainPresenter = mainPresenter;
    }

    public MainPresenter getMainPresenter() {
        return mainPresenter;
    }
}
