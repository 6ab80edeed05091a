package com.jalnorio.teacher_rating_system.mvp.contract;

import com.jalnorio.teacher_rating_system.contract.BaseView;
import com.jalnorio.teacher_rating_system.model.ScoreItems;

import java.util.List;

/**
 * Callbacks of the screen that lists, creates, renames and deletes the assessment items of a group.
 */
public interface AssessView extends BaseView {

    void showScoreItems(List<ScoreItems> scoreItems);

    void addScoreItem(String assessTargetId, String name);

    void updateScoreItem(int position, ScoreItems scoreItem, String newItem);

    void removeScoreItem(ScoreItems item, int position);

}
