/*
 * Submits a form map through addAssessDiligent for a LeaveView. It follows the usual sequence:
 * showLoading, the call on the IO scheduler, the callbacks on the main thread, and hideLoading
 * from onCompleted or onError. A success reply calls showSubmitted. A failure calls
 * showSubmitFailed only when the server supplied tips.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.text.TextUtils;

import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.contract.LeaveView;

import java.util.Map;

public class FormSubmitPresenter extends BasePresenter {

    private LeaveView view;

    public FormSubmitPresenter(LeaveView view) {
        this.view = view;
    }

    /**
     * body is passed to addAssessDiligent unchanged. Its keys and values are whatever the caller
     * built.
     */
    public void submit(Map<String, Object> body) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .addAssessDiligent(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error shows the throwable's message, not showSubmitFailed,
                        // so the view must handle both paths.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        handleResult((HttpResult.ResultObject) result);
                    }

                    private void handleResult(HttpResult.ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                // Success tells the view it was submitted. Failure shows the server
                                // tips instead, but only when they are non-empty.
                                view.showSubmitted();
                            } else {
                                // TextUtils.isEmpty is true for both null and "". A failure with
                                // no tips therefore triggers no view call, and the user only sees
                                // loading disappear.
                                if (!TextUtils.isEmpty(result.getTips())) {
                                    view.showSubmitFailed(result.getTips());
                                }

                            }
                        } catch (Exception e) {
                            // This path only prints the exception. onCompleted still hides
                            // loading.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
