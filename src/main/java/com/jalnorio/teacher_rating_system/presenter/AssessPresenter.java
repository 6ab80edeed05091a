package com.jalnorio.teacher_rating_system.presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult.ResultObject;
import com.jalnorio.teacher_rating_system.model.AssessTarget;
import com.jalnorio.teacher_rating_system.model.ScoreItems;
import com.jalnorio.teacher_rating_system.mvp.contract.AssessView;

import java.util.List;

/**
 * Presenter for assessment screens. Every request reports to the one AssessView given here, and
 * each is registered through subscribe so that unsubscribe cancels them together.
 */
public class AssessPresenter extends BasePresenter {
    private AssessView view;
    public AssessPresenter(AssessView view) {
        this.view = view;
    }

    /**
     * Loading is shown before the request, and onCompleted or onError hides it again.
     */
    public void loadScoreItems(String childId, String projectId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryGroup(childId,projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The cast is unchecked: at runtime only the raw ResultObject type is
                        // checked, and the list type is checked when getObject is passed on inside
                        // the try.
                        handleResult((ResultObject<List<ScoreItems>>) o);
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
                    // Only a result with isSuccess reaches showScoreItems. A failed result shows its
                    // tips, and an exception here its message, through showMessage.
                    public void handleResult(ResultObject<List<ScoreItems>> result) {
                        try {
                            if (result.isSuccess()) {
                                view.showScoreItems(result.getObject());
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

    /**
     * item is final because the callback hands it back to addScoreItem unchanged. It is not read
     * again before that.
     */
    public void createTarget(String childId, final String item,String roleId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .createTarget(childId, item,roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultObject<AssessTarget>) o);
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

                    // A null object makes getAssessTargetId throw. The catch skips addScoreItem
                    // and hands the failure to showMessage.
                    public void handleResult(ResultObject<AssessTarget> result) {
                        try {
                            view.addScoreItem(result.getObject().getAssessTargetId(),item);
                        }catch (Exception e) {
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Only scoreItem.getAssessTargetId and item are sent. position, scoreItem and item are echoed
     * unchanged to updateScoreItem.
     */
    public void editTarget(String item, final int position, final ScoreItems scoreItem) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .editTarget(scoreItem.getAssessTargetId(),item)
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
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    // The view changes only when isSuccess holds. A result with isSuccess false, or
                    // an exception here, goes to showMessage.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.updateScoreItem(position,scoreItem,item);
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

    /**
     * Only scoreItem's getAssessTargetId value is sent, and the whole object plus position go back
     * to removeScoreItem.
     */
    public void removeTarget(final ScoreItems scoreItem, final int position) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .removeTarget(scoreItem.getAssessTargetId())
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
                        view.showMessage(e.getMessage());
                        view.hideLoading();
                    }

                    // removeScoreItem runs only on isSuccess. A failed result, or an exception
                    // here, goes to showMessage.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.removeScoreItem(scoreItem,position);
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
