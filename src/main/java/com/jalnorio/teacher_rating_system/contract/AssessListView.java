package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.AssessRankVo;

import java.util.List;

/**
 * Rank list callback; an int named which travels with each list.
 */
public interface AssessListView extends BaseView {

    void showAssessRank(List<AssessRankVo> dataSet, int which);

}
