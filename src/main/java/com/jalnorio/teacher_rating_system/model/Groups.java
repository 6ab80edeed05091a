/*
 * Serializable bean for one group child: ids and names, plus an OperatTargetAuth, a RepeatedScore,
 * a Gdisplay and a list of AssessRoleVo. Each is a plain property, null until set.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Groups implements Serializable {
    private String groupChildId;
    private String childName;
    private String groupName;
    private OperatTargetAuth operatTargetAuth;
    private RepeatedScore repeatedScore;

    /**
     * getRoles returns the stored list itself; serializing needs every nested type here to be
     * Serializable, or NotSerializableException is thrown.
     */
    private ArrayList<AssessRoleVo> roles;


    private Gdisplay display;

    public Gdisplay getDisplay() {
        return display;
    }

    public void setDisplay(Gdisplay display) {
        this.display = display;
    }

    public ArrayList<AssessRoleVo> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<AssessRoleVo> roles) {
        this.roles = roles;
    }

    public RepeatedScore getRepeatedScore() {
        return repeatedScore;
    }

    public void setRepeatedScore(RepeatedScore repeatedScore) {
        this.repeatedScore = repeatedScore;
    }

    public String getGroupChildId() {
        return groupChildId;
    }

    public void setGroupChildId(String groupChildId) {
        this.groupChildId = groupChildId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public OperatTargetAuth getOperatTargetAuth() {
        return operatTargetAuth;
    }

    public void setOperatTargetAuth(OperatTargetAuth operatTargetAuth) {
        this.operatTargetAuth = operatTargetAuth;
    }
}
