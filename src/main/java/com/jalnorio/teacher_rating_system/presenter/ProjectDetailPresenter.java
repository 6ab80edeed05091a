/*
 * Loads a list of ProjeAndItemDetail for a role and assess id and passes it to an
 * AssessDetailView. The request runs on an io thread and the callbacks on the Android main thread.
 * Loading is shown before the call and hidden on onCompleted or onError.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ProjeAndItemDetail;
import com.jalnorio.teacher_rating_system.contract.AssessDetailView;

import java.util.List;

public class ProjectDetailPresenter extends BasePresenter {
    private AssessDetailView view;
    public ProjectDetailPresenter(AssessDetailView view) {
        this.view = view;
    }

    public void loadProjectDetails(String roleId, String assessId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryProjectScoreDetail(roleId,assessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<List<ProjeAndItemDetail>>) o);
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
                    public void handleResult(ResultObject<List<ProjeAndItemDetail>> result) {
                        try {
                            // No isSuccess check is made. Whatever getObject returns, null
                            // included, goes to showProjectDetails, so a failed result reaches the
                            // view as its object and its tips are never shown.
                            view.showProjectDetails(result.getObject());
                        }catch (Exception e) {
                            // Exceptions, including a failing cast of the list, are only printed.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
