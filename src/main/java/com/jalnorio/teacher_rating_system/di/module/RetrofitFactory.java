/*
 * A Dagger Factory that fetches an OkHttpClient from its provider and passes it to
 * ApiModule.provideRetrofit, throwing if the module returns null. Because the client provider is
 * read first, the first Retrofit request also triggers creation of the scoped client.
 * DaggerAppComponent wraps this factory in a ScopedProvider and passes it on to ApiServiceFactory,
 * so one Retrofit backs the API service.
 */
package com.jalnorio.teacher_rating_system.di.module;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**Retrofit工厂
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {

    private final ApiModule module;

    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(ApiModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        return createRetrofit();
    }

    public Retrofit createRetrofit() {
        // The provider's get runs before the module method, so a failure while building the client
        // surfaces here before any Retrofit is built.
        Retrofit object = module.provideRetrofit(okHttpClientProvider.get());
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     * 创建Retrofit
     * @param module 模块
     * @param okHttpClientProvider okhttp
     * @return Retrofit
     */
    public static dagger.internal.Factory<Retrofit> create(
            ApiModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(module, okHttpClientProvider);
    }
}
