/*
 * Shows loading, runs queryAssessTop10 for one assessment id on the IO scheduler, and delivers the
 * result on the main thread. onCompleted or onError hides loading again. The reply's object goes
 * straight to showRanks without an isSuccess check.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.RankVO;
import com.jalnorio.teacher_rating_system.contract.RankView;

import java.util.List;

/**
 * Loads the queryAssessTop10 ranking of an assessment into a RankView.
 */
public class RankPresenter extends BasePresenter {

    private RankView view;

    public RankPresenter(RankView view) {
        this.view = view;
    }

    /**
     * assessId is passed to queryAssessTop10 unchanged.
     */
    public void loadRanks(String assessId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryAssessTop10(assessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows the throwable's message, which can be null.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object rankResult) {
                        // The raw cast assumes an HttpResult.ResultObject. Another type throws
                        // here, outside the try block in handleResult.
                        handleResult((HttpResult.ResultObject) rankResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<RankVO>> rankResult) {
                        try {
                            // A failed reply is not filtered out, so its object reaches showRanks
                            // as it is.
                            view.showRanks(rankResult.getObject());
                        } catch (Exception e) {
                            // No message is shown on this path, and onCompleted still hides
                            // loading.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
