package com.jalnorio.teacher_rating_system.model;

import java.util.List;

/**
 * The indicators of one scoring with their standards; taskTargetIds lists the tasks a one-key
 * scoring applies to.
 */
public class ScoreVo {
    private List<ScoreItems> scoreItems;
    private String taskTargetIds;

    public List<ScoreItems> getScoreItems() {
        return scoreItems;
    }

    public String getTaskTargetIds() {
        return taskTargetIds;
    }
}
