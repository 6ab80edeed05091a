/*
 * App-wide settings kept in the preference file named Common: school name and id, auto-login and
 * user-agreement flags. A lazily created singleton built from the application context reads and
 * writes each value straight through BasePrefs, with no in-memory copy.
 */
package com.jalnorio.teacher_rating_system.prefs;

import android.content.Context;

import com.jalnorio.teacher_rating_system.MyApplication;

/**
 * 此Prefs用于存储APP自身的配置，和用户无关
 *
 */
public class CommonPrefs extends BasePrefs {

    private static CommonPrefs instance;

    /** 首次启动 */
    private final String firstLaunchKey = "first_launch";

    /** 缓存Key */
    private final String cacheKey = "key_cache";

    /** 记住密码 */
    private final String rememberPswKey = "key_remember_psw";

    /** 下次自动登录 */
    private final String autoLoginKey = "key_auto_login";

    /** 学校名 */
    private final String schoolNameKey = "key_school_name";

    /** 用户学校id */
    private final String schoolIdKey = "key_school_id";

    /** 是否同意cookies权限的读取与存储 */
    private final String cookiesPermissionKey = "permission_cookies";

    /** 是否同意用户协议 */
    private final String userAgreementKey = "user_agreement";

    private CommonPrefs(Context context) {
        super(context, "Common");
    }

    /**
     * Needs MyApplication to be created first, since its instance supplies the context; the nested
     * check creates at most one instance under the class lock.
     */
    public static final CommonPrefs getInstance() {
        if (null == instance) {
            synchronized (CommonPrefs.class) {
                if (null == instance) {
                    instance = new CommonPrefs(MyApplication.getInstance());
                }
            }
        }

        return instance;
    }

    public String getSchoolName() {
        // Empty string when no school name has been saved.
        return getString(schoolNameKey, "");
    }

    public void setSchoolName(String schoolName) {
        putString(schoolNameKey, schoolName);
    }

    public String getSchoolId() {
        // Empty string when no id has been saved.
        return getString(schoolIdKey, "");
    }

    public void setSchoolId(String schoolId) {
        putString(schoolIdKey, schoolId);
    }

    public void setAutoLogin(boolean autoLogin) {
        putBoolean(autoLoginKey, autoLogin);
    }

    /**
     * 是否接受用户协议
     *
     * @return true or false
     */
    public boolean isUserAgreed() {
        // False until setUserAgreement(true) is called, so a fresh install counts as not agreed.
        return getBoolean(userAgreementKey, false);
    }

    /**
     * @param agreed 若用户接受协议，设为true
     */
    public void setUserAgreement(boolean agreed) {
        putBoolean(userAgreementKey, agreed);
    }
}
