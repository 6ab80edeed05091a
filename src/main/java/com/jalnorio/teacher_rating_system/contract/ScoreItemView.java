/*
 * Score-item callbacks: the item list, an item result by name and id, a score given at a row
 * position, and one item's detail with its position.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.ScoreItems;

import java.util.List;

public interface ScoreItemView extends BaseView {

    void showScoreItems(List<ScoreItems> scoreItems);

    void itemResultOk(String itemName, String itemId);

    void scoreOk(int position, ScoreItems item, String score);

    void showItemDetail(ScoreItems item, int position);

}
