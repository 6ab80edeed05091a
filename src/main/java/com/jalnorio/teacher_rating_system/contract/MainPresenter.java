/*
 * View contract adding one callback: a list of AssessVo together with its page number.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessVo;

import java.util.List;

public interface MainPresenter extends BaseView {

    void showAssessList(List<AssessVo> dataSet, int page);
}
