/*
 * Serves a HistoryDetailView in two ways. modifyHistoryScore sends a JSON score string and reports
 * success, and loadScoreItemsList fetches a list of ScoreItems for a role, score target, child and
 * date. The first uses an inline Subscriber that hides loading on either terminal event. The
 * second wraps a ResultListener in a ProgressSubscriber built with the stored Context, and hides
 * loading only from onFinished. Both requests run on an io thread, with results on the Android
 * main thread.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.content.Context;

import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.http.subscriber.ProgressSubscriber;
import com.jalnorio.teacher_rating_system.http.subscriber.ResultListener;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.contract.HistoryDetailView;

import java.util.List;

public class ScoreItemsPresenter extends BasePresenter {
    private HistoryDetailView view;
    /**
     * Used only to build the ProgressSubscriber in loadScoreItemsList.
     */
    private Context context;
    public ScoreItemsPresenter(HistoryDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * On success the view hears the scores were modified, and any object in the result is ignored.
     */
    public void modifyHistoryScore(String jsonScore) {
        // No showLoading precedes this request, though onCompleted and onError still call
        // hideLoading.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .modifyHistoryScore(jsonScore)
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
                        // A failing request shows the throwable's message. A result with isSuccess
                        // false shows nothing.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }
                    // showScoreModified runs only when isSuccess holds. Exceptions are printed.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showScoreModified();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * This request goes through ProgressSubscriber and a ResultListener instead of an inline Subscriber.
     * Loading is hidden from onFinished.
     */
    public void loadScoreItemsList(String roleId, String scoreTargetId, final String childId, String scoreDate) {
        // The four strings go to queryScoreHistoryDetail in the order given.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryScoreHistoryDetail(roleId,scoreTargetId,childId,scoreDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ResultListener<ResultObject<List<ScoreItems>>>() {
                    @Override
                    public void onFinished() {
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(ResultObject<List<ScoreItems>> result) {
                        // The list is shown without an isSuccess check, so a failed result passes
                        // on whatever object it carries. Exceptions are only printed.
                        try {
                            view.showScoreItemList(result.getObject());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },context)));
    }
}
