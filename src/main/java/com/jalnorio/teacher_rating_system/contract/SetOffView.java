package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.DaysOffBean;

import java.util.List;

/**
 * Uses the nested DaysOffBean.ObjectBean type; the empty state has its own callback.
 */
public interface SetOffView extends BaseView {
    void clearDaysOff();

    void showDaysOff(List<DaysOffBean.ObjectBean> dataSet, int page);

    void showDaysOffEmpty();
}
