/*
 * Serializable bean for one item row: the item text, group child id, target id, a param string and
 * an average score.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

public class Items implements Serializable {
    private String item;
    private String groupChildId;
    private String assessTargetId;
    private String param;
    /**
     * Defaults to 0.0, so an unset average reads the same as a real average of zero.
     */
    private double scoreAvg;

    public double getScoreAvg() {
        return scoreAvg;
    }

    public void setScoreAvg(double scoreAvg) {
        this.scoreAvg = scoreAvg;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }


    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getGroupChildId() {
        return groupChildId;
    }

    public void setGroupChildId(String groupChildId) {
        this.groupChildId = groupChildId;
    }

    public String getAssessTargetId() {
        return assessTargetId;
    }

    public void setAssessTargetId(String assessTargetId) {
        this.assessTargetId = assessTargetId;
    }
}
