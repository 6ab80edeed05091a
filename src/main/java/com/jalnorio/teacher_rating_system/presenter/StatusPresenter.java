/*
 * Sends a map of fields to execLeaveApproval. When the server reports success, it passes the
 * caller's content text and the returned Status to an ApplyView. The request runs on an io thread
 * and the callbacks on the Android main thread. Loading is shown before the call and cleared on
 * onCompleted or onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.contract.ApplyView;

import java.util.Map;

public class StatusPresenter extends BasePresenter {
    private ApplyView view;
    public StatusPresenter(ApplyView view) {
        this.view = view;
    }

    /**
     * content is never sent. It is final so it can be returned alongside the Status. map is
     * handed to execLeaveApproval as is.
     */
    public void submitStatus(final String content, Map<String, Object> map) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .execLeaveApproval(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<Status>) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors show the throwable's message, which may be null.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    public void handleResult(ResultObject<Status> result) {
                        try {
                            // A result with isSuccess false leaves the view unchanged apart from
                            // hideLoading, and exceptions are only printed.
                            if (result.isSuccess()) {
                                // The Status is passed on without a null check.
                                view.showStatus(content,result.getObject());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
