package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.DaysOffBean;

import java.util.List;

/**
 * Uses the nested DaysOffBean.ObjectBean type; setting the rest time has two outcome callbacks.
 */
public interface SetOffView extends BaseView {
    void showRestTimeSet();

    void showDaysOff(List<DaysOffBean.ObjectBean> dataSet, int page);

    void showRestTimeRejected();
}
