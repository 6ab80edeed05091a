package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreTasks;

import java.util.List;

/**
 * A clear callback plus a show callback that carries the page and the total count.
 */
public interface ScoreTaskView extends BaseView {
    void clearTasks();

    void showScoreTasks(List<ScoreTasks> dataSet, int page, int totalCount);
}
