/*
 * Single hook a loading dialog calls when the user cancels it.
 */
package com.jalnorio.teacher_rating_system.http.progress;

/**
 * 描述：取消网络请求回调
 */

public interface CancelCallback {
    void onCancel();
}
