/*
 * Holds one assessment item as plain state: its text, its score kept as a string, the ids that tie
 * it to a child, project, assess target, group, creator and score standard, a removal state and a
 * list of score standards. AddProjectActivity builds one with only the item text, assess target id
 * and a RemoveState of value 0, so the other fields stay null there. Because it is Serializable,
 * an instance serializes only when its RemoveState and every ScoreStandards in the list are
 * serializable too, since those fields are not transient.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.List;

public class ScoreItems implements Serializable{
    private String item;
    private String score;
    private String creator;
    private String childId;
    private String projectId;
    private String assessTargetId;
    /**
     * Public with no getter or setter, so callers read and write it directly; it starts at 0.
     */
    public int position;
    private String scoreStandardId;
    /**
     * Stored apart from scoreStandardId; setting one never changes the other.
     */
    private String selectedScoreStandardId;
    private RemoveState removeState;
    private String groupId;
    private List<ScoreStandards> scoreStandards;

    public String getSelectedScoreStandardId() {
        return selectedScoreStandardId;
    }

    public void setSelectedScoreStandardId(String selectedScoreStandardId) {
        this.selectedScoreStandardId = selectedScoreStandardId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public RemoveState getRemoveState() {
        return removeState;
    }

    public void setRemoveState(RemoveState removeState) {
        this.removeState = removeState;
    }

    public String getAssessTargetId() {
        return assessTargetId;
    }

    public void setAssessTargetId(String assessTargetId) {
        this.assessTargetId = assessTargetId;
    }

    public String getScoreStandardId() {
        return scoreStandardId;
    }

    public void setScoreStandardId(String scoreStandardId) {
        this.scoreStandardId = scoreStandardId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public List<ScoreStandards> getScoreStandards() {
        return scoreStandards;
    }

    public void setScoreStandards(List<ScoreStandards> scoreStandards) {
        this.scoreStandards = scoreStandards;
    }
}
