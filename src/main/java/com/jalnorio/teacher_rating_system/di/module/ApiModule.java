/*
 * Builds the networking stack. The OkHttpClient gets a logger, a login-token header, a disk cache
 * with a network cache interceptor, connection retry, and 15-second read and connect timeouts. The
 * Retrofit instance uses RxJava call adapters, a string converter ahead of Gson, and a base URL
 * from HttpAgent. The last method creates the TeacherRatingApi from that Retrofit.
 * DaggerAppComponent reaches each method through a factory behind a scoped provider, so each runs
 * once per component.
 */
package com.jalnorio.teacher_rating_system.di.module;

import com.jalnorio.teacher_rating_system.utils.CacheUtil;
import com.jalnorio.teacher_rating_system.utils.HttpAgent;
import com.jalnorio.teacher_rating_system.utils.MyLogInterceptor;

import com.jalnorio.teacher_rating_system.converter.StringRequestConverterFactory;
import com.jalnorio.teacher_rating_system.http.OkHttpClientHolder;
import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;
import com.jalnorio.teacher_rating_system.http.config.CacheInterceptor;
import com.jalnorio.teacher_rating_system.prefs.CookiePrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API模块
 */
public class ApiModule {

    public OkHttpClient provideOkHttpClient() {
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        MyLogInterceptor logInt = new MyLogInterceptor();
        //打印所有接口的访问数据返回数据 日志
        logInt.setLevel(MyLogInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before the token header is added.
        return new OkHttpClient.Builder()
                .addInterceptor(logInt).
                        addInterceptor(new Interceptor(){
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request request = chain.request();
                                // The current user is read on every request, so a login or logout
                                // takes effect on the next call without rebuilding the client.
                                // With no user, the request goes out unchanged, and header()
                                // replaces any loginToken already present.
                                if (CookiePrefs.getCurrentUser() != null) {
                                    Request newRequest = request.newBuilder().header("loginToken", CookiePrefs.getCurrentUser().getLoginToken()).build();
                                    return chain.proceed(newRequest);
                                } else {
                                    Request newRequest = request.newBuilder().build();
                                    return chain.proceed(newRequest);
                                }
                            }
                        }).
                        cache(CacheUtil.getCache()).addNetworkInterceptor(cacheInterceptor).retryOnConnectionFailure(true)
                        .readTimeout(15, TimeUnit.SECONDS) // 超时时间15秒
                        .connectTimeout(15, TimeUnit.SECONDS) // 超时时间15秒
                        .build();
    }

    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Retrofit tries converter factories in the order they are added, so the string converter
        // gets the first chance at each type and Gson handles the rest.
        return new Retrofit.Builder().client(OkHttpClientHolder.INSTANCE.getClient())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(StringRequestConverterFactory.getInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HttpAgent.getBaseUrl(TeacherRatingApi.baseUrl)).build();
    }

    /**
     * Returns a proxy whose methods turn TeacherRatingApi's annotated declarations into calls.
     */
    public TeacherRatingApi provideApiService(Retrofit retrofit){
        return retrofit.create(TeacherRatingApi.class);
    }

}
