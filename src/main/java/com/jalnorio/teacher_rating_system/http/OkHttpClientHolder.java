/*
 * Enum singleton that builds, on first access, the one OkHttpClient the Retrofit builder uses.
 * Requests pass a body logger, then gain a loginToken header from the stored user, then go through
 * the HTTP cache and a cache network interceptor, with 15-second timeouts.
 */
package com.jalnorio.teacher_rating_system.http;

import com.jalnorio.teacher_rating_system.http.config.CacheInterceptor;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.utils.CacheUtil;
import com.jalnorio.teacher_rating_system.utils.MyLogInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 构造 OkHttpClient.
 */
public enum OkHttpClientHolder {

    INSTANCE;

    /**
     * Network interceptor: it runs only on real network exchanges, not on responses served from
     * the cache.
     */
    private Interceptor cacheInterceptor = new CacheInterceptor();
    private final OkHttpClient client;

    OkHttpClientHolder() {
        MyLogInterceptor logInterceptor = new MyLogInterceptor();
        logInterceptor.setLevel(MyLogInterceptor.Level.BODY);
        // Application interceptors run in the order added, so the body logger sees each request
        // before the token header is set.
        client = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Request customization: add the login token header
                        Request request = chain.request();
                        // With no stored user the request is forwarded without a loginToken
                        // header.
                        return chain.proceed(CookiePrefs.getCurrentUser() != null
                                ? request.newBuilder().header("loginToken", CookiePrefs.getCurrentUser().getLoginToken()).build()
                                : request.newBuilder().build());
                    }
                })
                .cache(CacheUtil.getCache())
                .addNetworkInterceptor(cacheInterceptor)  //添加拦截器
                .retryOnConnectionFailure(true) //失败重试
                .readTimeout(15L, TimeUnit.SECONDS) //15秒超时
                .connectTimeout(15L, TimeUnit.SECONDS) //15秒超时
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

}
