/*
 * Shows loading, then submits the rest settings JSON through setRestTimelong on the IO scheduler,
 * with callbacks on the main thread. onCompleted or onError hides loading. A transport error shows
 * its message rather than a rejection, so the view can tell an unreachable server apart from a
 * refused change.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.contract.DayOffView;

/**
 * Runs setRestTimelong with the rest settings JSON and reports the outcome to a DayOffView.
 */
public class TaskActionPresenter extends BasePresenter {

    /**
     * Receives the loading state, error messages, and the set or rejected outcome.
     */
    private DayOffView view;

    public TaskActionPresenter(DayOffView view) {
        this.view = view;
    }

    /**
     * restJson is sent as is; this presenter does not parse or check it.
     */
    public void setRestTime(String restJson) {
        view.showLoading();

        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .setRestTimelong(restJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object dayOffResult) {
                        // Assumes the reply is an HttpResult.ResultObject; the cast runs outside
                        // handleResult's try block.
                        handleResult((HttpResult.ResultObject) dayOffResult);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path calls neither showRestTimeSet nor showRestTimeRejected.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    private void handleResult(HttpResult.ResultObject dayOffResult) {
                        try {
                            // Success maps to showRestTimeSet and any other result maps to
                            // showRestTimeRejected. Every well-formed reply therefore triggers exactly
                            // one of the two.
                            if (dayOffResult.isSuccess()) {
                                view.showRestTimeSet();
                            } else {
                                view.showRestTimeRejected();
                            }
                        } catch (Exception e) {
                            // A reply that throws here triggers neither outcome method, and
                            // onCompleted still hides loading.
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
