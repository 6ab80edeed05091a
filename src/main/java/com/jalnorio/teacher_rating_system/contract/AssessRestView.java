package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessRestVo;

public interface AssessRestView extends BaseView {
    /**
     * size and startIndex are passed alongside the data, as for paged loads.
     */
    void showAssessRest(AssessRestVo assessRest, int size, int startIndex);
}
