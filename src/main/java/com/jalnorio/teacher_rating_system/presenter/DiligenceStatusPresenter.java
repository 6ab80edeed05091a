/*
 * Feeds an AskForLeaveView with two kinds of data: pages of everyone's diligence counts, and the
 * caller's own statuses from getOwnAuth. Both methods show loading, run the call on the IO
 * scheduler, handle the callbacks on the main thread, and hide loading from onCompleted or
 * onError. loadDiligence sorts a reply into three cases: data, the empty state for code "500", or
 * nothing at all. loadStatuses only reacts to success. Exceptions raised inside either
 * handleResult are printed and never shown to the user.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.Status;
import com.jalnorio.teacher_rating_system.contract.AskForLeaveView;

import java.util.List;

public class DiligenceStatusPresenter extends BasePresenter {

    /**
     * The view is shared by both requests, so the diligence list, the empty state and the statuses
     * all go to the same object.
     */
    private AskForLeaveView view;

    public DiligenceStatusPresenter(AskForLeaveView view) {
        this.view = view;
    }

    /**
     * page is final for the anonymous callback and only comes back to showAssessDiligentList. The
     * request itself takes just pageSize and currentPage.
     */
    public void loadDiligence(final int page, int pageSize, int currentPage) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .viewAllPersonDiligentCount(pageSize, currentPage)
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
                    public void onNext(Object diligentResult) {
                        // An emitted value that is not an HttpResult.ResultObject fails at this
                        // cast, before handleResult's try block is reached.
                        handleResult((HttpResult.ResultObject) diligentResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<AssessDiligentVO>> diligentResult) {
                        try {
                            if (diligentResult.isSuccess()) {
                                view.showAssessDiligentList(diligentResult.getObject(), page);
                            } else if (diligentResult.getCode().equals("500")) {
                                view.showAssessEmpty();
                            }

                        } catch (Exception e) {
                            // This path calls no view method, and loading is cleared afterwards by
                            // onCompleted.
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Takes no paging arguments; getOwnAuth is called with nothing from the caller.
     */
    public void loadStatuses() {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .getOwnAuth()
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
                    public void onNext(Object statusResult) {
                        handleResult((HttpResult.ResultObject) statusResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<Status>> statusResult) {
                        try {
                            // A failed reply is dropped without a message, and the view only sees
                            // hideLoading.
                            if (statusResult.isSuccess()) {
                                view.showAssessStatuses(statusResult.getObject());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
