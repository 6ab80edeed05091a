/*
 * Serializable header entry for one role in an assessment: the assessment, standard and role ids,
 * the role name and the UserRole it refers to.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * 表头部分实体
 */
public class AssessRoleVo implements Serializable{
    private String assessId;
    private String assessStandardId;
    private String roleName;
    private String roleId;
    /**
     * Null until set; when it is set, serializing this object needs UserRole to be Serializable
     * too, or NotSerializableException is thrown.
     */
    private UserRole userRole;

    public UserRole getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRole userRole) {
        this.userRole = userRole;
    }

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
}
