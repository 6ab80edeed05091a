package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;

import java.util.List;

public interface LeaveApplyView extends BaseView {
    /**
     * Along with the list, each call carries its page number.
     */
    void showAssessDiligent(List<AssessDiligentVO> dataSet, int page);
}
