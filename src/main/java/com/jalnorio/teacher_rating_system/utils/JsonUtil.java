/*
 * Serializes objects to JSON through one shared Gson instance built with default settings.
 */
package com.jalnorio.teacher_rating_system.utils;

import com.google.gson.Gson;

/**
 * Json工具类
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 对象转json字符串（null 字段不输出）
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
