/*
 * One callback that hands the view a whole list of ScoreHistoryVo entries, with no page.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreHistoryVo;

import java.util.List;

public interface HistoryScoreView extends BaseView {
    void showScoreHistory(List<ScoreHistoryVo> historyVo);
}
