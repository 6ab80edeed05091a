/*
 * Drives a LeaveRecordView with two api calls. One loads a page of MyDiligentDetail for a search
 * time and user. The other cancels one entry by its holiday id and reports the list position back.
 * Both run the request on an io thread and the callbacks on the Android main thread. Only the load
 * shows the loading indicator, but both hide it when the stream ends.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.MyDiligentDetail;
import com.jalnorio.teacher_rating_system.contract.LeaveRecordView;

import java.util.List;

public class DiligentDetailPresenter extends BasePresenter {
    private LeaveRecordView view;
    public DiligentDetailPresenter(LeaveRecordView view) {
        this.view = view;
    }

    /**
     * page is not sent to the server. It is passed back with the list, and Java lets the callback
     * capture it because it is never reassigned. userId goes last to queryMyDiligentDetail.
     */
    public void loadDiligentDetails(int page, String searchTime, int pageSize, int currentPage, String userId) {
        // This is paired with hideLoading in onCompleted and onError, one of which RxJava delivers
        // for every stream.
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryMyDiligentDetail(searchTime,pageSize,currentPage,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<List<MyDiligentDetail>>) o);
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
                    public void handleResult(ResultObject<List<MyDiligentDetail>> result) {
                        try {
                            // When isSuccess is false nothing is shown, and exceptions are only
                            // printed.
                            if (result.isSuccess()) {
                                view.showDiligentDetails(result.getObject(),page);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * pos is never sent to the server. It is captured by the callback and passed back unchanged to
     * showDiligentStatus with a fixed success text.
     */
    public void cancelLeave(String holidayId, final int pos) {
        // No showLoading precedes this request, yet onCompleted and onError still call
        // hideLoading.
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .cancelDiligent(holidayId)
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
                        // A failed request shows the throwable's message. A result with isSuccess
                        // false shows nothing.
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showDiligentStatus("撤销请假成功", pos);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
