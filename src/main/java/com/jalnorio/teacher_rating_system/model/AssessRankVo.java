/*
 * Read-only record of one assessment's outcome for the current user: its ids, name, date range as
 * text, state, score and rank. There are no setters, so no value can change through the class's
 * own methods.
 */
package com.jalnorio.teacher_rating_system.model;

/**
 * 我的考核结果: one assessment I was assessed in, with my score and rank.
 */
public class AssessRankVo {
    private String assessId;
    private String roleId;
    private String name;
    private String beginDate;
    private String endDate;
    private Status assessState;   //0 进行中
    /**
     * A double, so fractional totals are kept, while rank is a whole number.
     */
    private double score;
    private int rank;

    public String getAssessId() {
        return assessId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public Status getAssessState() {
        return assessState;
    }

    public double getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }
}
