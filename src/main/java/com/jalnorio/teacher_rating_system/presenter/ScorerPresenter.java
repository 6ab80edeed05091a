/*
 * Loads pages of scorer schedules for a target into a ScorePersonView. It shows loading, runs
 * queryProjectScoreSchedule on the IO scheduler, and delivers on the main thread. onCompleted or
 * onError hides loading. Only a successful reply reaches showScoerPersons.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;
import com.jalnorio.teacher_rating_system.contract.ScorePersonView;

import java.util.List;

public class ScorerPresenter extends BasePresenter {

    private ScorePersonView view;

    public ScorerPresenter(ScorePersonView view) {
        this.view = view;
    }

    /**
     * The parameters are ordered page, pageSize, currentPage, targetId, while the request takes the
     * last three. page is final for the callback and only returns to showScoerPersons.
     */
    public void loadScorers(final int page, int pageSize, int currentPage, String targetId) {
        view.showLoading();
        // Loading is shown before the request is built and cleared by exactly one terminal
        // callback.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryProjectScoreSchedule(pageSize, currentPage, targetId)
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
                    public void onNext(Object scorerResult) {
                        // An emitted value of another type fails at this cast, before
                        // handleResult's try block.
                        handleResult((HttpResult.ResultObject) scorerResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<ScoerPersonVo>> scorerResult) {
                        try {
                            // A failed reply triggers no view call and no message; the only
                            // visible effect is hideLoading from onCompleted.
                            if (scorerResult.isSuccess()) {
                                view.showScoerPersons(scorerResult.getObject(), page);
                            }
                        } catch (Exception e) {
                            // Only printed; the view gets neither data nor a message.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
