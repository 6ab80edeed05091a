package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreVo;

/**
 * Two outcomes: a ScoreVo to score, or a submission that carries no data.
 */
public interface UnifiedScoringView extends BaseView {

    void showSubmitScore(ScoreVo scoreVo);

    void showScoreSubmitted();

}
