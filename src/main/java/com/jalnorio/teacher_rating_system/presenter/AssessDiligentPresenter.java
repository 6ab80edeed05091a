/*
 * Requests a list of AssessDiligentVO for a search time and page from the api, and passes it to a
 * LeaveApplyView together with the caller's page number. The request runs on an io thread and its
 * callbacks on the Android main thread, so every view call happens there. showLoading is called
 * before the request, and hideLoading is called on either terminal event, onCompleted or onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.contract.LeaveApplyView;

import java.util.List;

public class AssessDiligentPresenter extends BasePresenter {
    private LeaveApplyView view;
    public AssessDiligentPresenter(LeaveApplyView view) {
        this.view = view;
    }
    /**
     * page is not sent to the server. It is final so the callback can return it with the list.
     * searchTime, pageSize and currentPage go to the api.
     */
    public void loadDiligent(final int page, String searchTime, int pageSize, int currentPage) {
        // This is paired with hideLoading in onCompleted and onError. RxJava delivers exactly one
        // of those per stream, so the indicator is cleared once per call.
        view.showLoading();
        // Registering the subscription with BasePresenter lets its unsubscribe cancel this request
        // and its callbacks.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .viewOtherPersonDiligent(searchTime,pageSize,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<List<AssessDiligentVO>>) o);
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

                    // Only a result with isSuccess reaches showAssessDiligent. Failures and
                    // exceptions go to showMessage.
                    public void handleResult(ResultObject<List<AssessDiligentVO>> result) {
                        try {
                            if (result.isSuccess()){
                                view.showAssessDiligent(result.getObject(),page);
                            } else {
                                view.showMessage(result.getTips());
                            }
                        }catch (Exception e) {
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
