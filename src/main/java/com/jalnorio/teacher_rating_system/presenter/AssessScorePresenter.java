package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.AssessVo;
import com.jalnorio.teacher_rating_system.contract.MainPresenter;

import java.util.List;

public class AssessScorePresenter extends BasePresenter {

    private MainPresenter view;

    public AssessScorePresenter(MainPresenter view) {
        this.view = view;
    }

    /**
     * page must be final so the anonymous callback can read it. It is not sent with the request;
     * it only goes back unchanged to showAssessList.
     */
    public void loadAssessScores(final int page, int pageSize, int currentPage) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryTasks(pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object scores) {
                        handleResult((HttpResult.ResultObject) scores);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    private void handleResult(HttpResult.ResultObject<List<AssessVo>> score) {
                        try {
                            // Only a result with isSuccess reaches the view. A failed result, or a
                            // failure in this block, goes to showMessage.
                            if (score.isSuccess()) {
                                view.showAssessList(score.getObject(), page);
                            } else {
                                view.showMessage(score.getTips());
                            }
                        } catch (Exception e) {
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }


}
