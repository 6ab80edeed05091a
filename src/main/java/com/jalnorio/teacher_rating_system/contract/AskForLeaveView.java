/*
 * Leave-assessment callbacks: an empty state, a page of AssessDiligentVO with its page number, and
 * a Status list with no page.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessDiligentVO;
import com.jalnorio.teacher_rating_system.model.Status;

import java.util.List;

public interface AskForLeaveView extends BaseView {
    void showAssessEmpty();

    void showAssessDiligentList(List<AssessDiligentVO> dataSet, int page);

    void showAssessStatuses( List<Status> dataSet);

}
