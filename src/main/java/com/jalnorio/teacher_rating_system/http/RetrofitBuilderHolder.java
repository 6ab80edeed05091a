/*
 * Enum singleton holding one Retrofit builder wired to the shared OkHttpClient, RxJava call
 * adapters and two converters; callers add the base URL and build.
 */
package com.jalnorio.teacher_rating_system.http;

import com.jalnorio.teacher_rating_system.converter.StringRequestConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构造仅仅最基础的retrofit的 Builder.
 */
public enum RetrofitBuilderHolder {

    INSTANCE;

    private final Retrofit.Builder retrofitBuilder;

    RetrofitBuilderHolder() {
        // Converter factories are tried in the order added, so the string converter gets first
        // chance before Gson.
        retrofitBuilder = new Retrofit.Builder()
                .client(OkHttpClientHolder.INSTANCE.getClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringRequestConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create());
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

}
