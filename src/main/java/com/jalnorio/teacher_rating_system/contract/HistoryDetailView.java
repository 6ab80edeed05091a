package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreItems;

import java.util.List;

/**
 * Modifying has a separate callback from showing the list.
 */
public interface HistoryDetailView extends BaseView {
    void showScoreModified();

    void showScoreItemList(List<ScoreItems> scoreItems);
}
