package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreTasks;

import java.util.List;

/**
 * A submitted callback plus a show callback that carries the page and the total count.
 */
public interface ScoreTaskView extends BaseView {
    void showScoreSubmitted();

    void showScoreTasks(List<ScoreTasks> dataSet, int page, int totalCount);
}
