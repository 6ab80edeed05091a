/*
 * Calls the api for a ForgetPasswordView in two ways. requestVerifyCode asks the server to send an
 * SMS code to a phone number. resetPassword posts a map of fields and reports either success or
 * the server's tips. The two calls share no state in this class. Neither call shows a loading
 * indicator, though both hide it when their stream ends. Request errors show fixed texts rather
 * than the throwable's message.
 */
package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.ForgetVo;
import com.jalnorio.teacher_rating_system.contract.ForgetPasswordView;

import java.util.Map;

public class ForgetPasswordPresenter extends BasePresenter {
    private ForgetPasswordView view;
    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }

    public void requestVerifyCode(String phoneNumber) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .sendSms(phoneNumber)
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
                        // A fixed text replaces e.getMessage, so the user never sees the
                        // underlying error.
                        view.showMessage("获取验证码失败");
                        view.hideLoading();
                    }
                    // showCodeSent runs only when isSuccess holds. The returned object is ignored.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showCodeSent();
                            }
                        }catch (Exception e) {
                            // Exceptions here are only printed. Unlike resetPassword, no message
                            // reaches the view.
                            e.printStackTrace();
                        }
                    }
                }));
    }
    /**
     * The map is sent to the api as is, and its keys are not checked here. A failing request shows
     * the same fixed text as the catch in handleResult, so the view cannot tell the two cases
     * apart.
     */
    public void resetPassword(Map<String, Object> map) {
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<ForgetVo>) o);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage("密码重置失败");
                        view.hideLoading();
                    }
                    // Success is decided by the ForgetVo's own isSuccess, not by the result's. On
                    // failure its tips are shown. A null ForgetVo throws here and shows the same
                    // text as onError.
                    public void handleResult(ResultObject<ForgetVo> result) {
                        try {
                            // If the result is null, or its object is not a ForgetVo, the failure
                            // also lands in the catch below.
                            ForgetVo forgetVo = result.getObject();
                            if (forgetVo.isSuccess()) {
                                view.showPasswordReset();
                            }else {
                                view.showResetFailed(result.getObject().getTips());
                            }
                        }catch (Exception e) {
                            view.showMessage("密码重置失败");
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
