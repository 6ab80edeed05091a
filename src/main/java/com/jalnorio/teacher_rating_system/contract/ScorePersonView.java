package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoerPersonVo;

import java.util.List;

/**
 * Person list callback; each list arrives with its page number.
 */
public interface ScorePersonView extends BaseView {
    void showScoerPersons(List<ScoerPersonVo> dataSet, int page);
}
