package com.jalnorio.teacher_rating_system.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtil {

    private static Toast toast; //吐丝

    /**
     * 默认时长短吐丝
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * @param context  上下文
     * @param message  提示内容
     * @param duration 提示时间 Toast.LENGTH_LONG/SHORT
     */
    public static void showToast(Context context, String message, int duration) {
        // One shared Toast is reused, so a new message replaces the one showing instead of
        // queueing. Later calls keep the first duration and context.
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
