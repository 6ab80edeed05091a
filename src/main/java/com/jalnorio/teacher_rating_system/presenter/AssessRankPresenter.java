/*
 * Fetches the caller's assessment ranking one page at a time and hands it to an AssessListView.
 * loadAssessRanks shows loading, runs queryMyAssessTops on the IO scheduler and delivers the
 * callbacks on the Android main thread, so every view call happens there. The subscription goes to
 * the subscribe method inherited from BasePresenter. onNext unwraps the reply through
 * handleResult, while loading is hidden by whichever terminal callback arrives, onCompleted or
 * onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.AssessRankVo;
import com.jalnorio.teacher_rating_system.contract.AssessListView;

import java.util.List;

public class AssessRankPresenter extends BasePresenter {

    /**
     * Set once in the constructor and read by every callback of each request this presenter
     * starts.
     */
    private AssessListView view;

    public AssessRankPresenter(AssessListView view) {
        this.view = view;
    }

    /**
     * page is final so the anonymous callback can read it. It is not sent with the request; it
     * only comes back unchanged to showAssessRank.
     */
    public void loadAssessRanks(final int page, int pageSize, int currentPage) {
        // Loading is shown before the request is built. RxJava delivers only one of onCompleted
        // and onError, so each load gets exactly one hideLoading call.
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryMyAssessTops(pageSize, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can be null, in which case showMessage receives
                        // null.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object assessListResult) {
                        // The raw Subscriber gives onNext an Object, and this cast assumes
                        // queryMyAssessTops emits HttpResult.ResultObject. A wrong type throws
                        // here, outside handleResult's try block, so its catch does not see it.
                        handleResult((HttpResult.ResultObject) assessListResult);
                    }

                    // The cast in onNext is unchecked, so List<AssessRankVo> is not verified here.
                    // Because of erasure, a mismatch only shows up where the view reads the
                    // elements.
                    private void handleResult(HttpResult.ResultObject<List<AssessRankVo>> rank) {
                        try {
                            // Only a result with isSuccess reaches the view. A failed result, or
                            // any exception here, goes to showMessage.
                            if (rank.isSuccess()) {
                                view.showAssessRank(rank.getObject(), page);
                            } else {
                                view.showMessage(rank.getTips());
                            }
                        } catch (Exception e) {
                            // After this message, onCompleted still runs and hides loading.
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }


}
