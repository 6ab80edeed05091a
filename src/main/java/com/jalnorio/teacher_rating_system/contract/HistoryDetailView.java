package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreItems;

import java.util.List;

/**
 * Clearing is a separate callback from showing, so callers decide the order.
 */
public interface HistoryDetailView extends BaseView {
    void clearScoreItems();

    void showScoreItemList(List<ScoreItems> scoreItems);
}
