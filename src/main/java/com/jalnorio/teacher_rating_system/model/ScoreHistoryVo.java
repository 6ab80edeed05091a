/*
 * Serializable bean for one score history row: target, user, role and child ids, the score date
 * and a number, all kept as strings.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

public class ScoreHistoryVo implements Serializable {
    private String scoreTargetId;
    private String scoreDate;
    private String userId;
    private String roleId;
    private String childId;
    /**
     * Stored as text, so ordering it as a number means parsing first: as strings, "10" sorts
     * before "9".
     */
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getScoreDate() {
        return scoreDate;
    }

    public void setScoreDate(String scoreDate) {
        this.scoreDate = scoreDate;
    }

    public String getScoreTargetId() {
        return scoreTargetId;
    }

    public void setScoreTargetId(String scoreTargetId) {
        this.scoreTargetId = scoreTargetId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
