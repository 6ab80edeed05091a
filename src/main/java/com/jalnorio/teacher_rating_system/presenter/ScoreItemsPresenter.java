package com.jalnorio.teacher_rating_system.presenter;

import android.content.Context;

import c.i_2;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.http.subscriber.ProgressSubscriber;
import com.jalnorio.teacher_rating_system.http.subscriber.ResultListener;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.contract.HistoryDetailView;

import java.util.List;

/**
 * Presenter for HistoryDetailView. context is kept only to build the ProgressSubscriber in
 * loadScoreItemsList.
 */
public class ScoreItemsPresenter extends BasePresenter {
    private HistoryDetailView view;
    private Context context;
    public ScoreItemsPresenter(HistoryDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * On success the view's score items are cleared, and any object in the result is ignored.
     */
    public void loadScoreItemsByCode(String code) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .getScoreItemsByCode(code)
                .b(c.g.a_2.c())
                .a(c.a.b.a_2.a())
                .b(new i_2() {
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
                    // clearScoreItems runs only when isSuccess holds. Exceptions are printed.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.clearScoreItems();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * This request goes through ProgressSubscriber and a ResultListener instead of an inline i_2.
     * Loading is hidden from onFinished.
     */
    public void loadScoreItemsList(String year, String userId, final String target, String code) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .getScoreItemList(year,userId,target,code)
                .b(c.g.a_2.c())
                .a(c.a.b.a_2.a())
                .b(new ProgressSubscriber(new ResultListener<ResultObject<List<ScoreItems>>>() {
                    @Override
                    public void onFinished() {
                        view.hideLoading();
                    }

                    @Override
                    public void onResult(ResultObject<List<ScoreItems>> result) {
                        try {
                            List<ScoreItems> scoreItems = result.getObject();
                            view.showScoreItemList(scoreItems);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },context)));
    }
}
