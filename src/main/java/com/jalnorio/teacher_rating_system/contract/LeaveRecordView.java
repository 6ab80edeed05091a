package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.MyDiligentDetail;

import java.util.List;

/**
 * Both callbacks carry the row position they apply to.
 */
public interface LeaveRecordView extends BaseView {

    void showDiligentStatus(String content, int position);

    void showDiligentDetails(List<MyDiligentDetail> dataset, int position);

}
