/*
 * Serializable bean for one assessment target. It holds the ids that link it to a score standard,
 * a child, a project and a group, along with the item text, score standards text, creator and
 * remove state, all as strings.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

public class AssessTarget implements Serializable {
    private String assessTargetId;
    private String item;
    private String scoreStandardId;
    /**
     * Kept apart from scoreStandardId; nothing here keeps the two in step.
     */
    private String scoreStandards;
    private String childId;
    private String projectId;
    private String creator;
    /**
     * A String rather than a boolean, so it has no default flag value and reads null until set.
     */
    private String removeState;
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAssessTargetId() {
        return assessTargetId;
    }

    public void setAssessTargetId(String assessTargetId) {
        this.assessTargetId = assessTargetId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getScoreStandardId() {
        return scoreStandardId;
    }

    public void setScoreStandardId(String scoreStandardId) {
        this.scoreStandardId = scoreStandardId;
    }

    public String getScoreStandards() {
        return scoreStandards;
    }

    public void setScoreStandards(String scoreStandards) {
        this.scoreStandards = scoreStandards;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRemoveState() {
        return removeState;
    }

    public void setRemoveState(String removeState) {
        this.removeState = removeState;
    }
}
