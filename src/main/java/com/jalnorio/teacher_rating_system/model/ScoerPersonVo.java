package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Scoring progress row (principal's view). In the list of an assessment it is a teacher being
 * scored (targetId names that teacher's task); in the list of one target it is a scorer, with
 * the scores given in scorePersons. markingState 2 = not finished.
 */
public class ScoerPersonVo implements Serializable {
    private String targetId;
    private String realName;
    private String photoUrl;
    private String roleName;
    private double score;
    private Status markingState;
    private ArrayList<ScorePersons> scorePersons;

    public String getTargetId() {
        return targetId;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public double getScore() {
        return score;
    }

    public Status getMarkingState() {
        return markingState;
    }

    public ArrayList<ScorePersons> getScorePersons() {
        return scorePersons;
    }
}
