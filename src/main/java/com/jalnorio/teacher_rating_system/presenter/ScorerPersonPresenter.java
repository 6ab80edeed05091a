/*
 * Loads one page of ScoerPersonVo for an assess id and project type, and passes it with the
 * caller's page number to a ViewScoreView. The request runs on an io thread and its callbacks on
 * the Android main thread. Loading is shown before the call and hidden on onCompleted or onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.contract.ViewScoreView;

import java.util.List;

public class ScorerPersonPresenter extends BasePresenter {
    private ViewScoreView view;
    public ScorerPersonPresenter(ViewScoreView view) {
        this.view = view;
    }
    /**
     * page is never sent to the server. It is final so the callback can pass it back to
     * showScoerPersonList. pageSize and currentPage go straight to the api.
     */
    public void loadScorerPersons(final int page, int pageSize, int currentPage, String assessId, String projectType) {
        view.showLoading();
        // The subscription is added to BasePresenter so that unsubscribe can cancel it.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryAssessScoreSchedule(pageSize,currentPage,assessId,projectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<List<ScoerPersonVo>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only stream errors reach the user as a message. Server-side failures are
                        // handled in handleResult.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }
                    public void handleResult(ResultObject<List<ScoerPersonVo>> result) {
                        try {
                            // A result with isSuccess false shows nothing. Exceptions from the
                            // list or from showScoerPersonList are only printed.
                            if (result.isSuccess()){
                                view.showScoerPersonList(result.getObject(),page);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
