package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * One indicator as a scorer scored it: scoreStandard is the chosen standard's name, empty when
 * the indicator is not scored yet.
 */
public class ScorePersons implements Serializable {
    private String assessTarget;
    private String scoreStandard;
    private double score;

    public String getAssessTarget() {
        return assessTarget;
    }

    public String getScoreStandard() {
        return scoreStandard;
    }

    public double getScore() {
        return score;
    }
}
