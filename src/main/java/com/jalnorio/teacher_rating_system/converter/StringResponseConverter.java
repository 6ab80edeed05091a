/*
 * Turns a whole response body into one String in memory; Retrofit reaches it through the shared
 * INSTANCE when a call returns String.
 */
package com.jalnorio.teacher_rating_system.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {
    public static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public String readBody(ResponseBody body) throws IOException {
        return body.string();
    }
}
