package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.MyDiligentDetail;

import java.util.List;

/**
 * The details carry their page number, the status the row position it applies to.
 */
public interface LeaveRecordView extends BaseView {

    void showDiligentStatus(String content, int position);

    void showDiligentDetails(List<MyDiligentDetail> dataset, int page);

}
