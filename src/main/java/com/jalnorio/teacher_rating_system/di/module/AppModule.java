/*
 * Holds the Application given at construction and hands it back unchanged. A null value is caught
 * by AppModuleApplicationFactory.
 */
package com.jalnorio.teacher_rating_system.di.module;

import android.app.Application;

/**
 * 提供全局 Application 的模块
 */
public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }


    public Application getApplication() {
        return application;
    }

}
