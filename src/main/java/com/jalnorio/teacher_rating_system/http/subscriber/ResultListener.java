/*
 * Callbacks ProgressSubscriber drives: onResult for each emitted item, onFinished once on normal
 * completion.
 */
package com.jalnorio.teacher_rating_system.http.subscriber;

/**
 * 描述：获取结果及请求结束的回调
 */

public interface ResultListener<T> {

    void onResult(T results);

    void onFinished();

}
