package com.jalnorio.teacher_rating_system.http;

import com.jalnorio.teacher_rating_system.http.config.CacheInterceptor;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;
import com.jalnorio.teacher_rating_system.utils.CacheUtil;
import com.jalnorio.teacher_rating_system.utils.MyLogInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;
import okhttp3.x;

/**
 * 构造 OkHttpClient.
 */
public enum OkHttpClientHolder {

    INSTANCE;

    private u headerInterceptor = new CacheInterceptor();
    private final x client;

    OkHttpClientHolder() {
        MyLogInterceptor logInterceptor = new MyLogInterceptor();
        logInterceptor.setLevel(MyLogInterceptor.Level.BODY);
        client = new x.a_2()
                .a(logInterceptor)
                .a(new u() {
                    @Override
                    public ac intercept(a_2 chain) throws IOException {
                        // Request customization: add the login token header
                        aa request = chain.request();
                        return chain.proceed(CookiePrefs.getCurrentUser() != null
                                ? request.e().b("loginToken", CookiePrefs.getCurrentUser().getLoginToken()).a()
                                : request.e().a());
                    }
                })
                .a(CacheUtil.getCache())
                .b(headerInterceptor)  //添加拦截器
                .a(true) //失败重试
                .b(15L, TimeUnit.SECONDS) //15秒超时
                .a(15L, TimeUnit.SECONDS) //15秒超时
                .a();
    }

    public x getClient() {
        return client;
    }

}
