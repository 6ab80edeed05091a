/*
 * Enum singleton that builds the Retrofit client for TeacherRatingApi once, on first access, from
 * the shared builder plus the base URL resolved by HttpAgent.
 */
package com.jalnorio.teacher_rating_system.http;

import com.jalnorio.teacher_rating_system.utils.HttpAgent;

import retrofit2.Retrofit;

/**
 * 持有TeacherRatingApi
 */
public enum ApiServiceHolder {

    INSTANCE;

    private TeacherRatingApi api;

    ApiServiceHolder() {
        Retrofit retrofit = RetrofitBuilderHolder.INSTANCE.getRetrofitBuilder()
                .baseUrl(HttpAgent.getBaseUrl(TeacherRatingApi.baseUrl))
                .build();
        api = retrofit.create(TeacherRatingApi.class);
    }

    public TeacherRatingApi getApi() {
        return api;
    }
}
