/*
 * Keeps the logged-in user as JSON in the preference file named Cookies, with a cached UserInfo
 * copy in memory. setUser writes both, getUser parses the stored JSON only while the cache is
 * empty, and clearUser drops both; the HTTP client reads the user here for its login token.
 */
package com.jalnorio.teacher_rating_system.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnorio.teacher_rating_system.MyApplication;
import com.jalnorio.teacher_rating_system.model.UserInfo;

/**
 * 对应各个cookie的Preference
 */
public class CookiePrefs extends BasePrefs {

    /** cookiePrefs单例 */
    private static CookiePrefs instance;

    /**
     * Cache of the parsed user; null means the next getUser call reads from preferences.
     */
    private UserInfo user;

    /** Preference的key */
    private final String cookiesKey = "user_cookies";

    private CookiePrefs(Context context) {
        super(context, "Cookies");
    }

    /**
     * 单例构造,请调用此方法初始化CookiePref
     *
     * @return 返回的instance
     */
    public static final CookiePrefs getInstance() {
        if (null == instance) {
            synchronized (CookiePrefs.class) {
                if (null == instance) {
                    instance = new CookiePrefs(MyApplication.getInstance());
                }
            }
        }

        return instance;
    }

    /**
     * 调用instance获取user
     *
     * @return user
     */
    public static UserInfo getCurrentUser() {
        return CookiePrefs.getInstance().getUser();
    }

    /**
     * 清除当前学生Cookie
     */
    public void clearUser() {
        // Nulled before clearing, so a later getUser reparses the now empty file instead of
        // returning the old user.
        user = null;
        clear();
    }

    /**
     * 获取学生信息
     *
     * @return 学生信息
     */
    public UserInfo getUser() {
        if (user == null) {
            user = new Gson().fromJson(getString(cookiesKey, ""), UserInfo.class);
        }
        return user;
    }

    /**
     * 设置当前学生
     */
    public void setUser(UserInfo userInfo) {
        this.user = userInfo;
        putString(cookiesKey, new Gson().toJson(userInfo));
    }
}
