/*
 * Thin wrapper over one private SharedPreferences file, named by the subclass, with string and
 * boolean read and write helpers.
 */
package com.jalnorio.teacher_rating_system.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences基础类
 */
public class BasePrefs {

    private SharedPreferences prefs;

    /**
     * @param context 上下文环境
     * @param name    prefs名称
     */
    protected BasePrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串
     */
    protected void putString(String key, String value) {
        // commit writes synchronously before returning, so each put blocks the calling thread
        // until the value is stored.
        prefs.edit().putString(key, value).commit();
    }

    /**
     * 获取字符串
     *
     * @param defValue 默认值
     */
    protected String getString(String key, String defValue) {
        // Returns defValue when the key is absent.
        return prefs.getString(key, defValue);
    }

    /**
     * 保存Boolean
     */
    protected void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * 获取Boolean值
     *
     * @param defValue 默认值
     */
    protected boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 清除
     */
    protected void clear() {
        // Removes every key in this file only, leaving other named preference files untouched.
        prefs.edit().clear().commit();
    }

}
