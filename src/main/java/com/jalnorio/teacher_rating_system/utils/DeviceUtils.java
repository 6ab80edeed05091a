/*
 * Static helpers that read this app's package info and the default display's metrics.
 */
package com.jalnorio.teacher_rating_system.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    /**
     * 本应用的包信息（调用方读取 versionName）；找不到时返回 null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests none of the optional sections such as activities or permissions;
            // only the basic fields such as versionName are filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 屏幕尺寸（像素）
     */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the passed object in place with the default display's size and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
