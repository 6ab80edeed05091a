/*
 * RxJava subscriber that ties one request to a loading dialog. onStart posts a show message to a
 * LoadingHandler, onCompleted or onError posts a hide message, and each item goes to a
 * ResultListener. Cancelling the dialog unsubscribes this subscriber. After the first hide the
 * handler reference is dropped, so later show or hide calls do nothing.
 */
package com.jalnorio.teacher_rating_system.http.subscriber;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.progress.CancelCallback;
import com.jalnorio.teacher_rating_system.http.progress.LoadingHandler;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;
import com.jalnorio.teacher_rating_system.utils.ToastUtil;

/**
 * 描述：带加载框的Subscriber
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements CancelCallback {


    private ResultListener<T> listener;
    private Context context;
    private LoadingHandler loadingHandler;

    public ProgressSubscriber(ResultListener<T> listener, Context context) {
        this.listener = listener;
        this.context = context;
        // Built here, so the handler binds to the looper of the constructing thread, which must
        // have one. The subscriber passes itself as the cancel callback and always makes the
        // dialog cancelable.
        loadingHandler = new LoadingHandler(context, this, true);
    }

    private void showLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(1).sendToTarget();
        }
    }


    private void hideLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(2).sendToTarget();
            // Nulling after the dismiss message means the hide runs once per subscriber, and any
            // later showLoading is skipped too.
            loadingHandler = null;
        }
    }

    @Override
    public void onStart() {
        showLoading();
    }

    @Override
    public void onCompleted() {
        hideLoading();
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(context, "网络异常,请检查网络", Toast.LENGTH_SHORT);
        hideLoading();
        DialogUtil.closeProgressDialog();
    }

    @Override
    public void onNext(T results) {
        if (listener != null) {
            listener.onResult(results);
        }
    }

    @Override
    public void onCancel() {
        // The guard makes a second cancel harmless.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
