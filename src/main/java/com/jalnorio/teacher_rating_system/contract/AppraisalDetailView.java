package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreVo;

/**
 * Shows either an empty state or a single ScoreVo; there is no list callback.
 */
public interface AppraisalDetailView extends BaseView {

    void showEmpty();

    void showScoreVo(ScoreVo scoreVo);
}
