/*
 * Fetches a list of ScoreHistoryVo for a role, score target and child id, and hands it to a
 * HistoryScoreView. The request runs on an io thread and the callbacks on the Android main thread.
 * Loading is shown before the call and cleared by whichever terminal event arrives.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ScoreHistoryVo;
import com.jalnorio.teacher_rating_system.contract.HistoryScoreView;

import java.util.List;

public class ScoreHistoryPresenter extends BasePresenter {
    private HistoryScoreView view;
    public ScoreHistoryPresenter(HistoryScoreView view) {
        this.view = view;
    }

    /**
     * roleId, scoreTargetId and childId are forwarded in that order. Loading is shown until
     * onCompleted or onError.
     */
    public void loadScoreHistory(String roleId, String scoreTargetId, String childId) {
        view.showLoading();
        // Adding the subscription to BasePresenter lets its unsubscribe cancel a request still in
        // flight, after which none of these callbacks reach the view.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryScoreHistory(roleId, scoreTargetId, childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<List<ScoreHistoryVo>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the stream surface here. A server answer with isSuccess
                        // false arrives through onNext instead and is handled in handleResult.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    // Only a result with isSuccess reaches showScoreHistory. A failed result, or a
                    // failing cast or getter, goes to showMessage.
                    public void handleResult(ResultObject<List<ScoreHistoryVo>> result) {
                        try {
                            if (result.isSuccess()) {
                                view.showScoreHistory(result.getObject());
                            } else {
                                view.showMessage(result.getTips());
                            }
                        }catch (Exception e) {
                            // e.getMessage may be null, and that null is passed on to showMessage.
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
