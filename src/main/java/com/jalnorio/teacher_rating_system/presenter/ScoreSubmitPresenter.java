/*
 * Backs a UnifiedScoringView with two api calls. loadScore fetches a ScoreVo for a role, project,
 * assess, target role and child. submitEvaluation sends a JSON score string with role, child and a
 * target id string in one request. Only loadScore shows a loading indicator, yet both hide it when
 * their stream ends. Requests run on an io thread and callbacks on the Android main thread, so
 * view calls stay on that thread.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ScoreVo;
import com.jalnorio.teacher_rating_system.contract.UnifiedScoringView;

public class ScoreSubmitPresenter extends BasePresenter {
    private UnifiedScoringView view ;
    public ScoreSubmitPresenter(UnifiedScoringView view) {
        this.view = view;
    }
    /**
     * The four strings go to submitOnekeyScore in the order given. This call does not call
     * showLoading before the request.
     */
    public void submitEvaluation(String jsonScore,String roleId,String childId,String taskTargetIds){
        // Registered with BasePresenter so that unsubscribe cancels the submission if it is still
        // in flight.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .submitOnekeyScore(jsonScore,roleId,childId,taskTargetIds)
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
                        // The throwable's message is shown as is and may be null.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }
                    // showScoreSubmitted runs only when isSuccess holds. Otherwise the result is
                    // dropped without any message to the view.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showScoreSubmitted();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * The five strings reach queryOnekeyScoreDetail in the order given. All are Strings, so a
     * swapped pair compiles and sends the wrong ids.
     */
    public void loadScore(String roleId, String projectId, String assessId, String taskTargetRoleId,String childId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryOnekeyScoreDetail(roleId,projectId,assessId,taskTargetRoleId,childId)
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
                            // showSubmitScore receives the object with no isSuccess check, so a
                            // failed result reaches the view with whatever object it carries.
                            view.showSubmitScore(result.getObject());
                        }catch (Exception e) {
                            // Exceptions, such as a failing cast of the object to ScoreVo, are
                            // only printed and show nothing to the user.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
