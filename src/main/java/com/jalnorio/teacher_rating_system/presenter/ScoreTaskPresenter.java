/*
 * Drives a ScoreTaskView through two requests. loadScoreTasks wraps a ResultListener in a
 * ProgressSubscriber together with the stored Context; the listener's onResult passes the data on,
 * and its onFinished hides loading. submitScore uses a plain Subscriber whose onCompleted and
 * onError hide loading. Both requests run on the IO scheduler, deliver on the main thread, and are
 * registered through the inherited subscribe.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.content.Context;

import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.http.subscriber.ProgressSubscriber;
import com.jalnorio.teacher_rating_system.http.subscriber.ResultListener;
import com.jalnorio.teacher_rating_system.model.ScoreTasks;
import com.jalnorio.teacher_rating_system.contract.ScoreTaskView;

import java.util.List;

/**
 * Loads score tasks and submits scores for a ScoreTaskView. Loading goes through ProgressSubscriber,
 * which takes the Context stored here.
 */
public class ScoreTaskPresenter extends BasePresenter {

    private ScoreTaskView view;

    /**
     * Held only so loadScoreTasks can hand it to ProgressSubscriber; nothing else here reads it.
     */
    private Context context;

    public ScoreTaskPresenter(ScoreTaskView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * pageSize comes before currentPage, both here and in queryScoreTasks. page is not sent; it
     * comes back to showScoreTasks.
     */
    public void loadScoreTasks(String assessId, String roleId, String taskTargetRoleId, String projectId, String childId, final int page, int pageSize, int currentPage) {
        view.showLoading();
        // The arguments are forwarded in the same order they arrive, and page is left out.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryScoreTasks(assessId, roleId, taskTargetRoleId, projectId, childId, pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResult.ResultObject<List<ScoreTasks>>>(new ResultListener<HttpResult.ResultObject<List<ScoreTasks>>>() {

                    @Override
                    public void onResult(HttpResult.ResultObject<List<ScoreTasks>> listResultObject) {
                        // Any failure while reading the reply or updating the view is caught here,
                        // so the view gets no list.
                        try {
                            List<ScoreTasks> data = listResultObject.getObject();
                            // getPage() must be non-null. If it is null, the exception goes to the
                            // catch, and showScoreTasks is skipped even when the data itself is
                            // present.
                            int totalCount = listResultObject.getPage().getTotalCount();
                            // totalCount comes with each page, so the view can compare it with the
                            // rows already loaded, for example to decide whether another page
                            // exists.
                            view.showScoreTasks(data, page, totalCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // On this path loading is hidden only here; the listener has no separate
                        // error handler.
                        view.hideLoading();
                    }
                }, context)));
    }

    /**
     * Calls submitScore with the score JSON. It never shows loading, but hideLoading still runs when
     * it ends. On success the view hears of the submission; otherwise nothing changes.
     */
    public void submitScore(String jsonScore) {
        // Unlike loadScoreTasks, this uses a plain Subscriber, so this presenter handles errors
        // and loading itself.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .submitScore(jsonScore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows the throwable's message, then hides loading.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object itemResult) {
                        // The raw cast assumes an HttpResult.ResultObject reply, and it runs
                        // outside the try block in handleResult.
                        handleResult((HttpResult.ResultObject) itemResult);
                    }

                    private void handleResult(HttpResult.ResultObject itemResult) {
                        try {
                            if (itemResult.isSuccess()) {
                                view.showScoreSubmitted();
                            }
                        } catch (Exception e) {
                            // Only printed, so a reply that cannot be read looks the same to the
                            // user as an unsuccessful one.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
