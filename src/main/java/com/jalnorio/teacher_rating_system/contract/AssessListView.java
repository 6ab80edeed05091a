package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessRankVo;

import java.util.List;

/**
 * Rank list callback; the page number travels with each list.
 */
public interface AssessListView extends BaseView {

    void showAssessRank(List<AssessRankVo> dataSet, int page);

}
