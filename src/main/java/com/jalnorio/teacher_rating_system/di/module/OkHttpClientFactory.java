/*
 * A Dagger Factory that calls ApiModule.provideOkHttpClient on every get, building a new client
 * each time, and throws if the module returns null. DaggerAppComponent wraps it in a
 * ScopedProvider, so one client is built and then reused.
 */
package com.jalnorio.teacher_rating_system.di.module;

import okhttp3.OkHttpClient;

/**okhttp工厂
 */
public final class OkHttpClientFactory implements dagger.internal.Factory<OkHttpClient> {

    private final ApiModule module;

    public OkHttpClientFactory(ApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OkHttpClient get() {
        return createOkHttpClient();
    }

    public OkHttpClient createOkHttpClient() {
        OkHttpClient object = module.provideOkHttpClient();
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     * 创建okhttp
     * @param module 模块
     * @return okhttp
     */
    public static dagger.internal.Factory<OkHttpClient> create(ApiModule module) {
        return new OkHttpClientFactory(module);
    }
}
