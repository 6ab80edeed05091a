package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreVo;

/**
 * Shows either a submitted state or a single ScoreVo; there is no list callback.
 */
public interface AppraisalDetailView extends BaseView {

    void showScoreSubmitted();

    void showScoreVo(ScoreVo scoreVo);
}
