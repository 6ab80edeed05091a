/*
 * Loads an assessment's roles, and the projects for an assessment and role, into an AssessView.
 * loadRoles never shows loading and has an empty onCompleted. loadProjects shows loading and uses
 * type twice: it is passed back to showProjects, and it decides whether onCompleted hides loading.
 * Neither handler checks isSuccess, so whatever getObject() returns reaches the view.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.AssessRoleVo;
import com.jalnorio.teacher_rating_system.model.Project;
import com.jalnorio.teacher_rating_system.contract.AssessView;

import java.util.List;

public class ProjectPresenter extends BasePresenter {

    private AssessView view;

    public ProjectPresenter(AssessView view) {
        this.view = view;
    }

    /**
     * Shows no loading indicator, and its callbacks never call hideLoading.
     */
    public void loadRoles(String assessId) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryRoles(assessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    // Left empty because this request never showed loading.
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The error message is shown without hideLoading. This matches the absence
                        // of showLoading in this method.
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(Object roleResult) {
                        handleResult((HttpResult.ResultObject) roleResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<AssessRoleVo>> roleResult) {
                        try {
                            // There is no isSuccess check, so the payload goes straight to
                            // showAssessRoles. Exceptions here go to showMessage.
                            view.showAssessRoles(roleResult.getObject());
                        } catch (Exception e) {
                            // Exceptions from getObject() or showAssessRoles are shown as a
                            // message as well as printed.
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * type is final so the callbacks can read it. It is not sent to queryProjects.
     */
    public void loadProjects(String assessId, String roleId, final int type) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryProjects(assessId, roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Only type 2 skips the hide. For example, with type 1 the indicator
                        // disappears on completion, but with type 2 it stays up after a successful
                        // load. onError hides it whatever the type.
                        if (type != 2) {
                            view.hideLoading();
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object projectResult) {
                        handleResult((HttpResult.ResultObject) projectResult);
                    }

                    private void handleResult(HttpResult.ResultObject<List<Project>> projectResult) {
                        try {
                            // Without an isSuccess check, a failed reply's object is passed to
                            // showProjects as it is.
                            view.showProjects(projectResult.getObject(), type);

                        } catch (Exception e) {
                            // Only printed; no message reaches the view.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
