package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * 评分标准 of an indicator: a fixed score (scoreType.value 0) or a range given by
 * scoreType.formulaType with lowerScore and upperScore. score is non-null only on the chosen
 * standard and holds the score given; the client moves it when the user picks another one.
 */
public class ScoreStandards implements Serializable {
    private String uniqueId;
    private String name;
    private String score;
    private ScoreType scoreType;
    private double fixedScore;
    private double lowerScore;
    private double upperScore;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ScoreType getScoreType() {
        return scoreType;
    }

    public double getFixedScore() {
        return fixedScore;
    }

    public double getLowerScore() {
        return lowerScore;
    }

    public double getUpperScore() {
        return upperScore;
    }
}
