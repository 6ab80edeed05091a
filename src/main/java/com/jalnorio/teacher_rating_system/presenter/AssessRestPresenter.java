package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.AssessRestVo;
import com.jalnorio.teacher_rating_system.contract.AssessRestView;

/**
 * Presenter that loads pages of AssessRestVo for AssessRestView.
 */
public class AssessRestPresenter extends BasePresenter {

    private AssessRestView view;

    public AssessRestPresenter(AssessRestView view) {
        this.view = view;
    }

    /**
     * pageType and flag are never sent. Both are final so the callback can echo them to
     * showAssessRest. Only pageIndex, pageSize, targetId and scorerId reach the api.
     */
    public void loadAssessRest(final int pageType, int pageIndex, int pageSize, String targetId, String scorerId, final int flag) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryRest(pageIndex,pageSize,targetId,scorerId)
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
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }

                    // showAssessRest runs only when isSuccess holds. Exceptions are printed, and
                    // the view gets no message.
                    public void handleResult(ResultObject<AssessRestVo> result) {
                        try {
                            if (result.isSuccess()){
                                AssessRestVo object = result.getObject();
                                view.showAssessRest(object,pageType,flag);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
