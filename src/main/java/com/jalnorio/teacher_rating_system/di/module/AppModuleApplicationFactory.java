/*
 * A Dagger Factory exposing AppModule's Application: get returns the stored instance and throws
 * NullPointerException if it is null. DaggerAppComponent wraps it in a ScopedProvider, so the
 * check runs only on the first get.
 */
package com.jalnorio.teacher_rating_system.di.module;

import android.app.Application;

/**APPcontext
 */
public final class AppModuleApplicationFactory implements dagger.internal.Factory<Application> {
    private final AppModule module;

    public AppModuleApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication();
    }

    /**
     *
     * @return 全局context
     */
    public Application provideApplication() {
        Application object = module.getApplication();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     * 创建全局context
     * @param module 模块
     * @return 全局context
     */
    public static dagger.internal.Factory<Application> create(AppModule module) {
        return new AppModuleApplicationFactory(module);
    }
}
