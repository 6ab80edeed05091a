/*
 * Adapts ApiModule.provideApiService to Dagger's Factory: each get pulls a Retrofit from the
 * provider and asks the module to create the TeacherRatingApi, throwing if the result is null.
 * DaggerAppComponent wraps this in a ScopedProvider, so in practice it runs once.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;

import retrofit2.Retrofit;

/**api工厂
 */
public final class ApiServiceFactory implements dagger.internal.Factory<TeacherRatingApi> {

    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        // These asserts run only when assertions are enabled; otherwise a null shows up later as a
        // NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TeacherRatingApi get() {
        return createApiService();
    }

    /**
     * Nothing is cached here, so every call builds a new proxy; reuse depends on the wrapping
     * provider.
     */
    public TeacherRatingApi createApiService() {
        TeacherRatingApi object = module.provideApiService(retrofitProvider.get());
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     *
     * @param module api模块
     * @param retrofitProvider retrofit工厂
     * @return api实现
     */
    public static dagger.internal.Factory<TeacherRatingApi> create(
            ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }
}
