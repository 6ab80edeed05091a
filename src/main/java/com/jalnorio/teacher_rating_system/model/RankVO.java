/*
 * One read-only row of a top-10 list. It holds the teacher's name, photo address and role name,
 * and the score as a double.
 */
package com.jalnorio.teacher_rating_system.model;

/**
 * One row of an assessment's top 10.
 */
public class RankVO {
    private String realName;
    private String photoUrl;
    private String roleName;
    private double score;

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
}
