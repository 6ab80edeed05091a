package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;

import java.util.List;

/**
 * Same shape as ScorePersonView: a person list plus its page number.
 */
public interface ViewScoreView extends BaseView {

    void showScoerPersonList(List<ScoerPersonVo> dataSet, int page);

}
