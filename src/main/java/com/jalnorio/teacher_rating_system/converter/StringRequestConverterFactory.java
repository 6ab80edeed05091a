/*
 * Supplies Retrofit with string converters. Responses declared as String are read as raw text
 * through StringResponseConverter. Request bodies are taken as strings and encoded as UTF-8 text
 * tagged with a JSON media type. The factory holds no state, so the single shared INSTANCE can be
 * registered on any Retrofit builder.
 */
package com.jalnorio.teacher_rating_system.converter;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringRequestConverterFactory extends Converter.Factory {
    public static StringRequestConverterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Stamped on every request body; its charset parameter matches the UTF-8 writer used in
     * writeBody.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static final StringRequestConverterFactory INSTANCE = new StringRequestConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity check on the Class object, so only plain String matches; returning null lets
        // Retrofit try the next registered factory.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Returned for any declared body type; the value handed to it is treated as a String.
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) throws IOException {
                return writeBody(value);
            }

            public RequestBody writeBody(String string) throws IOException {
                Buffer buffer = new Buffer();
                Writer writer = new OutputStreamWriter(buffer.outputStream(), "utf-8");
                writer.write(string);
                // Closing flushes the encoder into the buffer, so it must happen before the bytes
                // are read; "abc" gives 3 bytes, while a non-ASCII character takes 2 to 4.
                writer.close();
                return RequestBody.create(JSON_TYPE, buffer.readByteString());
            }

        };

    }
}
