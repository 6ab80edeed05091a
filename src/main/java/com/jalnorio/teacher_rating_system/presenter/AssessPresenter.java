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
    public void loadScoreItems(String assessTargetId, String scorerId) {
        view.showLoading();
        subscribe(ApiServiceHolder.INSTANCE.getApi()
                .queryGroup(assessTargetId,scorerId)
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
                    // The list is passed on without checking isSuccess, so a failed result still
                    // reaches showScoreItems. Any exception here is only printed, and the view
                    // gets no message.
                    public void handleResult(ResultObject<List<ScoreItems>> result) {
                        try {
                            List<ScoreItems> object = result.getObject();
                            view.showScoreItems(object);
                        }catch (Exception e) {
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

                    // A null object makes getAssessTargetId throw. The catch prints it and
                    // showItemResult is skipped.
                    public void handleResult(ResultObject<AssessTarget> result) {
                        try {
                            AssessTarget object = result.getObject();
                            String assessTargetId = object.getAssessTargetId();
                            view.showItemResult(assessTargetId,assessItemId);
                        }catch (Exception e) {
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

                    // The view changes only when isSuccess holds. A result with isSuccess false is
                    // dropped without a message.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.updateScoreItem(position,scoreItems,accessTargetId);
                            }
                        }catch (Exception e) {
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

                    // showItemDetail runs only on isSuccess, and exceptions are printed, not
                    // shown.
                    public void handleResult(ResultObject result) {
                        try {
                            if (result.isSuccess()) {
                                view.showItemDetail(accessTargetId,position);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
