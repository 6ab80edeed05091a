/*
 * Runs logout on the IO scheduler and handles the reply on the main thread. Loading is shown first
 * and hidden by onCompleted or onError. Unlike most presenters here, every failure path shows the
 * same fixed literal instead of the error's own message. The reply is read as a plain HttpResult
 * and unwrapped one level before isSuccess is checked.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.contract.SettingView;

/**
 * Logs out through the shared API holder and tells the SettingView when the result reports
 * success.
 */
public class LogoutPresenter extends BasePresenter {

    private SettingView view;

    public LogoutPresenter(SettingView view) {
        this.view = view;
    }

    public void logout() {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows the fixed literal rather than e.getMessage(),
                        // so the cause is not visible to the user.
                        view.showMessage("网络异常,请检查网络");
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object result) {
                        // Casts to the outer HttpResult, not HttpResult.ResultObject. handleResult
                        // then reaches the inner result through getObject().
                        handleResult((HttpResult) result);
                    }

                    private void handleResult(HttpResult result) {
                        try {
                            // Only a successful result triggers showLoggedOut. An unsuccessful one
                            // shows nothing, and hideLoading still comes from onCompleted.
                            if (result.getObject().isSuccess()) {
                                view.showLoggedOut();
                            }
                        } catch (Exception e) {
                            // Any exception here, including a null inner result, shows the same
                            // literal as a transport failure.
                            view.showMessage("网络异常,请检查网络");
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
