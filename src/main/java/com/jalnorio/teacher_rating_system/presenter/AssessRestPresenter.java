/*
 * Queries an AssessRestVo from the api by page size, current page, date and summary text. It hands
 * the result to an AssessRestView along with two caller values that the server never sees. The
 * request runs on an io thread and the callbacks on the Android main thread. Loading is shown
 * before the call and hidden on onCompleted or onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.contract.AssessRestView;

public class AssessRestPresenter extends BasePresenter {

    private AssessRestView view;

    public AssessRestPresenter(AssessRestView view) {
        this.view = view;
    }

    /**
     * page and assignedType are never sent. Both are final so the callback can echo them to
     * showAssessRest. Only pageSize, currentPage, date and summaryQuery reach the api.
     */
    public void loadAssessRest(final int page, int pageSize, int currentPage, String date, String summaryQuery, final int assignedType) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryRest(pageSize,currentPage,date,summaryQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<AssessRestVo>) o);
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

                    public void handleResult(ResultObject<AssessRestVo> result) {
                        try {
                            // A result with isSuccess false is dropped here. Nothing is shown, and
                            // the view only gets hideLoading from onCompleted.
                            if (result.isSuccess()){
                                view.showAssessRest(result.getObject(),page,assignedType);
                            }
                        }catch (Exception e) {
                            // Exceptions from the result or from showAssessRest are only printed,
                            // so the user sees no message for them.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
