/*
 * Carries one submitted score: the assess target, the score standard, who scored and who was
 * scored, plus an int ext1. Unlike ScoreItems, the score is a double and the class is not
 * Serializable; ext1 and score stay 0 until set.
 */
package com.jalnorio.teacher_rating_system.model;

public class SubmitScore {
    private String assessTargetId;
    /**
     * Left at 0 unless setExt1 is called; nothing in this class gives it further meaning.
     */
    private int ext1;
    private double score;
    private String scoreTargetId ;
    private String  scorePersonId;
    private String scoreStandardId;

    public int getExt1() {
        return ext1;
    }

    public void setExt1(int ext1) {
        this.ext1 = ext1;
    }

    public String getAssessTargetId() {
        return assessTargetId;
    }

    public void setAssessTargetId(String assessTargetId) {
        this.assessTargetId = assessTargetId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getScoreTargetId() {
        return scoreTargetId;
    }

    public void setScoreTargetId(String scoreTargetId) {
        this.scoreTargetId = scoreTargetId;
    }

    public String getScorePersonId() {
        return scorePersonId;
    }

    public void setScorePersonId(String scorePersonId) {
        this.scorePersonId = scorePersonId;
    }

    public String getScoreStandardId() {
        return scoreStandardId;
    }

    public void setScoreStandardId(String scoreStandardId) {
        this.scoreStandardId = scoreStandardId;
    }
}
