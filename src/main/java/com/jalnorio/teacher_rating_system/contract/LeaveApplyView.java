package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;

import java.util.List;

public interface LeaveApplyView extends BaseView {
    /**
     * Along with the list, each call carries an int selector named which.
     */
    void showAssessDiligent(List<AssessDiligentVO> dataSet, int which);
}
