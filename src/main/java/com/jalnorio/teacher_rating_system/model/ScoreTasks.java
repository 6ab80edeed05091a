package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher to be scored in one group of a project. state 0 = not scored yet, 1 = scored;
 * openWinMode 1 = the indicators (scoreItems) are scored right in the list.
 */
public class ScoreTasks implements Serializable {
    private String userId;
    private String realName;
    private String roleName;
    private String photoUrl;
    private String roleId;
    private String projectId;
    private String assessId;
    private String taskTargetId;
    private Status state;
    private Status openWinMode;
    private List<ScoreItems> scoreItems;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getAssessId() {
        return assessId;
    }

    public String getTaskTargetId() {
        return taskTargetId;
    }

    public Status getState() {
        return state;
    }

    public Status getOpenWinMode() {
        return openWinMode;
    }

    public List<ScoreItems> getScoreItems() {
        return scoreItems;
    }
}
