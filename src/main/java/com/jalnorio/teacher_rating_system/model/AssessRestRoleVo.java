/*
 * Groups absence records under one role within an assessment: the assessment, standard and role
 * ids, the role name and a list of AssessRestVo.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 按角色查询出多个请假人的信息
 */
public class AssessRestRoleVo implements Serializable {
    private String assessId;
    private String assessStandardId;
    private String roleId;
    private String roleName;
    /**
     * Null until set, not empty; getRests returns the stored list itself, so changes made through
     * it show up in this object.
     */
    private ArrayList<AssessRestVo> rests;

    public String getAssessId() {
        return assessId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAssessStandardId() {
        return assessStandardId;
    }

    public void setAssessStandardId(String assessStandardId) {
        this.assessStandardId = assessStandardId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public ArrayList<AssessRestVo> getRests() {
        return rests;
    }

    public void setRests(ArrayList<AssessRestVo> rests) {
        this.rests = rests;
    }
}
