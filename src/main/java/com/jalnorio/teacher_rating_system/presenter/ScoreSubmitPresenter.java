package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.contract.UnifiedScoringView;

/**
 * Presenter for UnifiedScoringView, with one submit request and one load request. Both are
 * registered through subscribe.
 */
public class ScoreSubmitPresenter extends BasePresenter {
    private UnifiedScoringView view ;
    public ScoreSubmitPresenter(UnifiedScoringView view) {
        this.view = view;
    }
    /**
     * The four strings go to submitEvaluation in the order given. This call does not call
     * showLoading before the request.
     */
    public void submitEvaluation(String year,String id,String scorerId,String s){
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .submitOnekeyScore(year,id,scorerId,s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }
                    // showSubmitReset runs only when isSuccess holds. Otherwise the result is
                    // dropped without any message to the view.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showSubmitReset();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * All five arguments are forwarded unchanged. Loading stays visible until onCompleted or
     * onError.
     */
    public void loadScore(String id, String scorerId, String target, String year,String userType) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryOnekeyScoreDetail(id,scorerId,target,year,userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<ScoreVo>) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }
                    // The ScoreVo is shown without checking isSuccess. A failing cast or getter is
                    // only printed.
                    public void handleResult(ResultObject<ScoreVo> result) {
                        try {
                            ScoreVo object = result.getObject();
                            view.showSubmitScore(object);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
