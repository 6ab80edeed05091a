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
                        // checked, and the list type is checked when getObject is assigned inside
                        // the try.
                        handleResult((ResultObject<List<ScoreItems>>) o);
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
                    // Only a result with isSuccess reaches showScoreItems. A failed result shows its
                    // tips, and an exception here its message, through showMessage.
                    public void handleResult(ResultObject<List<ScoreItems>> result) {
                        try {
                            if (result.isSuccess()) {
                                List<ScoreItems> object = result.getObject();
                                view.showScoreItems(object);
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
     * assessItemId is final because the callback hands it back to showItemResult unchanged. It is
     * not read again before that.
     */
    public void loadAssessTarget(String userId, final String assessItemId,String type) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .createTarget(userId, assessItemId,type)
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
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }

                    // A null object makes getAssessTargetId throw. The catch skips showItemResult
                    // and hands the failure to showMessage.
                    public void handleResult(ResultObject<AssessTarget> result) {
                        try {
                            AssessTarget object = result.getObject();
                            String assessTargetId = object.getAssessTargetId();
                            view.showItemResult(assessTargetId,assessItemId);
                        }catch (Exception e) {
                            view.showMessage(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Only scoreItems.getAssessTargetId and accessTargetId are sent. position, scoreItems and
     * accessTargetId are echoed unchanged to updateScoreItem.
     */
    public void saveScore(String accessTargetId, final int position, final ScoreItems scoreItems) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .editTarget(scoreItems.getAssessTargetId(),accessTargetId)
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
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }

                    // The view changes only when isSuccess holds. A result with isSuccess false, or
                    // an exception here, goes to showMessage.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.updateScoreItem(position,scoreItems,accessTargetId);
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
     * The parameter named accessTargetId is a ScoreItems. Only its getAssessTargetId value is
     * sent, and the whole object plus position go back to showItemDetail.
     */
    public void deleteScore(final ScoreItems accessTargetId, final int position) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .removeTarget(accessTargetId.getAssessTargetId())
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
                        String message = e.getMessage();
                        view.showMessage(message);
                        view.hideLoading();
                    }

                    // showItemDetail runs only on isSuccess. A failed result, or an exception here,
                    // goes to showMessage.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showItemDetail(accessTargetId,position);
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
