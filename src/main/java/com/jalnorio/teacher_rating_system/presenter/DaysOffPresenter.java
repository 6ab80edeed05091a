/*
 * Does two things for a SetOffView: it pages through rest settings and it submits rest-time
 * changes. Both methods follow the same steps: showLoading, the API call on the IO scheduler with
 * callbacks on the main thread, registration through the inherited subscribe, and hideLoading from
 * onCompleted or onError. They differ in how they read a reply. A page is cast to DaysOffBean and
 * reported with data or a fixed message, while a rest-time change is cast to
 * HttpResult.ResultObject and reported as set or rejected.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.DaysOffBean;
import com.jalnorio.teacher_rating_system.contract.SetOffView;

/**
 * Loads rest settings page by page and sends the rest time settings for a SetOffView.
 */
public class DaysOffPresenter extends BasePresenter {

    /**
     * The same view receives the page results and the rest-time outcomes.
     */
    private SetOffView view;

    public DaysOffPresenter(SetOffView view) {
        this.view = view;
    }

    /**
     * page is final so the anonymous callback can read it. It is not sent to queryRestSettingPage;
     * it comes back unchanged to showDaysOff alongside the data.
     */
    public void loadDaysOff(final int page, int pageSize, int currentPage) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryRestSettingPage(pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object daysOffBeanResult) {
                        // Unlike setRestTime, this cast is to DaysOffBean. queryRestSettingPage
                        // must emit that type, or the cast throws outside handleResult's try
                        // block.
                        handleResult((DaysOffBean) daysOffBeanResult);
                    }

                    private void handleResult(DaysOffBean daysOffBeanResult) {
                        try {
                            // An unsuccessful page, which carries no tips, shows the fixed network
                            // text; an exception here shows its message.
                            if (daysOffBeanResult.isSuccess()) {
                                view.showDaysOff(daysOffBeanResult.getObject(), page);
                            } else {
                                // This is a fixed literal, not text from the reply, so every
                                // unsuccessful page shows the same message.
                                view.showMessage("网络异常,请检查网络");
                            }
                        } catch (Exception e) {
                            // Loading is hidden afterwards by onCompleted, not here.
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Uses the same setRestTimelong call as TaskActionPresenter, but reports the outcome through
     * showRestTimeSet and showRestTimeRejected.
     */
    public void setRestTime(String restJson) {
        // Loading is shown before the request starts and is cleared by onCompleted or onError.
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .setRestTimelong(restJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object dayOffResult) {
                        handleResult((HttpResult.ResultObject) dayOffResult);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows the throwable's message and never reaches
                        // showRestTimeRejected, so the view sees a rejection only when the server
                        // actually replied.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    private void handleResult(HttpResult.ResultObject dayOffResult) {
                        try {
                            if (dayOffResult.isSuccess()) {
                                view.showRestTimeSet();
                            } else {
                                // Any unsuccessful reply shows the rejection. Exceptions here
                                // only print a stack trace.
                                view.showRestTimeRejected();
                            }
                        } catch (Exception e) {
                            // No view method is called on this path, and onCompleted still hides
                            // loading.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
