package com.jalnorio.teacher_rating_system.http.config;

import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.utils.NetWorkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //创建请求
        Request request = chain.request();

        // 无网络时只读缓存
        if (!NetWorkUtil.isNetWorkAvailable(MyApplication.getInstance())) {
            // FORCE_CACHE makes OkHttp answer only from the cache, without going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }

        //返回结果
        Response response = chain.proceed(request);
        Response responseLatest;
        if (NetWorkUtil.isNetWorkAvailable(MyApplication.getInstance())) {
            responseLatest = response.newBuilder()
                    .header("Cache-Control", request.cacheControl().toString())
                    .removeHeader("Pragma")
                    .build();
        } else {
            // Four weeks in seconds: 4 * 7 * 24 * 3600 = 2,419,200.
            int maxStale = 4 * 7 * 24 * 3600;
            responseLatest = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }

        return responseLatest;
    }
}
