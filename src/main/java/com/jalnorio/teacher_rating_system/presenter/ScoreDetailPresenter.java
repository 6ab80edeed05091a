/*
 * Both requests go through the api on an io thread, with callbacks on the Android main thread.
 * loadScoreDetail forwards six ids in order to queryScoreDetail and hands the ScoreVo to the view.
 * confirmSubmit sends a JSON score string and tells the view when the server accepts it. The two
 * calls keep no shared state.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.contract.AppraisalDetailView;

/**
 * Presenter for AppraisalDetailView, which loads a ScoreVo and confirms a submission.
 */
public class ScoreDetailPresenter extends BasePresenter {
    private AppraisalDetailView view;
    public ScoreDetailPresenter(AppraisalDetailView view) {
        this.view = view;
    }

    /**
     * The six strings reach queryScoreDetail in the order given. All are Strings, so swapping two
     * ids would compile and send the wrong values.
     */
    public void loadScoreDetail(String roleId, final String taskTargetUserId, String taskTargetRoleId, String projectId, String assessId, String childId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryScoreDetail(roleId,taskTargetUserId,taskTargetRoleId,projectId,assessId,childId)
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
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    public void handleResult(ResultObject<ScoreVo> result) {
                        try {
                            // The ScoreVo is shown without an isSuccess check, so a failed result
                            // reaches showScoreVo with whatever object it carries. Exceptions are
                            // only printed.
                            view.showScoreVo(result.getObject());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Only jsonScore is sent. This call does not call showLoading before the request.
     */
    public void confirmSubmit(String jsonScore) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .submitScore(jsonScore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject) o);
                    }

                    @Override
                    public void onCompleted() {
                        // hideLoading runs here even though confirmSubmit does not show loading
                        // itself, so any indicator the caller showed is cleared.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing request shows the throwable's message, which may be null.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    // showScoreSubmitted runs only when isSuccess holds. A result with isSuccess
                    // false leaves the view unchanged.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showScoreSubmitted();
                            }
                        }catch (Exception e) {
                            // Exceptions from the result or from showScoreSubmitted are only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
