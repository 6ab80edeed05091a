/*
 * One callback delivering a whole RankVO list, with no page number.
 */
package com.jalnorio.teacher_rating_system.contract;

import com.jalnorio.teacher_rating_system.model.RankVO;

import java.util.List;

public interface RankView extends BaseView {
    void showRanks(List<RankVO> dataSet);
}
