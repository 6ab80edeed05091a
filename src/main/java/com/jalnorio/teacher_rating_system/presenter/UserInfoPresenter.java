/*
 * Logs in with a user name, password and school id, and hands the resulting UserInfo to a
 * LoginPresenter view. It uses a TeacherRatingApi passed to the constructor rather than
 * ApiServiceHolder. The call runs on the IO scheduler with callbacks on the main thread. Loading
 * is shown first and hidden by onCompleted or onError. The reply is unwrapped two levels deep with
 * no isSuccess check.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.TeacherRatingApi;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.UserInfo;
import com.jalnorio.teacher_rating_system.contract.LoginPresenter;

public class UserInfoPresenter extends BasePresenter {

    private LoginPresenter view;

    /**
     * Injected through the constructor, so UserInfoPresenterFactory has to supply it from its
     * serviceProvider.
     */
    private TeacherRatingApi service;

    public UserInfoPresenter(LoginPresenter view, TeacherRatingApi service) {
        this.view = view;
        this.service = service;
    }

    public void loadUserInfo(String userName, String password, String schoolId) {
        view.showLoading();
        // The three credentials are forwarded to login in the order they were received.
        subscribe(service.login(userName, password, schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object userInfoHttpResult) {
                        handleResult((HttpResult) userInfoHttpResult);
                    }

                    // Package-private, unlike the private handlers in the other presenters, but
                    // only this anonymous class calls it.
                    void handleResult(HttpResult<UserInfo> userInfoHttpResult) {
                        try {
                            // Unwraps two levels: the outer HttpResult, then the inner result,
                            // then the UserInfo. A null at either level throws into the catch.
                            UserInfo result = userInfoHttpResult.getObject().getObject();
                            view.showUserInfo(result);

                        } catch (Exception e) {
                            // Every exception here, whatever its real cause, shows this same fixed
                            // text.
                            view.showMessage("java.net.UnknownHostException");
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
