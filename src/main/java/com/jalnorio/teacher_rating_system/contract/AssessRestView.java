package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessRestVo;

public interface AssessRestView extends BaseView {
    /**
     * page and assignedType are passed alongside the data, as given to loadAssessRest.
     */
    void showAssessRest(AssessRestVo assessRest, int page, int assignedType);
}
