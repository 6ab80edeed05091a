/*
 * OkHttp interceptor that logs each call at a chosen verbosity and passes the request on
 * unchanged. intercept logs the request line, plus headers and body as the level allows, then
 * proceeds down the chain while timing it. It then logs the response line, headers and body in the
 * same way, and failures are logged and rethrown. The level starts at NONE, so nothing is logged
 * until setLevel is called.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络日志拦截器：按级别用 android.util.Log 打印请求和响应。
 * 响应体从缓冲区的副本读取，不消耗响应本身。
 */
public class MyLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** 不打印 */
        NONE,
        /** 请求行和响应行 */
        BASIC,
        /** 另加请求头和响应头 */
        HEADERS,
        /** 另加请求体和响应体 */
        BODY
    }

    /**
     * volatile, so a level set on one thread is seen by calls running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public MyLogInterceptor() {
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local, so a setLevel during the call cannot mix two levels within one
        // request's log.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // BODY implies HEADERS, and BASIC logs only the request and response lines.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        String requestLine = "--> " + request.method() + ' ' + request.url();
        if (!logHeaders && requestBody != null) {
            // contentLength() can be -1 when the size is unknown, which then prints as "(-1-byte
            // body)".
            requestLine += " (" + requestBody.contentLength() + "-byte body)";
        }
        log(requestLine);

        if (logHeaders) {
            if (requestBody != null && requestBody.contentType() != null) {
                log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
            if (logBody && requestBody != null) {
                Buffer buffer = new Buffer();
                // Writes the body into a separate buffer for printing; the request itself is
                // passed on unchanged.
                requestBody.writeTo(buffer);
                log("");
                log(buffer.readString(charsetOf(requestBody.contentType())));
                log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            } else {
                log("--> END " + request.method());
            }
        }

        // The timing covers only proceed, so it includes the network and later interceptors but
        // not this logging.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            // Rethrown so the caller still sees the failure; no response lines are logged in this
            // case.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)");

        if (logHeaders) {
            logHeaders(response.headers());
            if (logBody && responseBody != null) {
                // 把整个响应体读进缓冲区，打印其副本，响应仍可正常读取
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer, so a large body is held fully in
                // memory.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                log("");
                // clone() reads from a copy, leaving the buffered bytes in place for whoever reads
                // the response next.
                log(buffer.clone().readString(charsetOf(responseBody.contentType())));
                log("<-- END HTTP (" + buffer.size() + "-byte body)");
            } else {
                log("<-- END HTTP");
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // Uses the charset named in the content type, and UTF-8 when there is none.
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    private static void log(String message) {
        Log.d(TAG, message);
    }
}
