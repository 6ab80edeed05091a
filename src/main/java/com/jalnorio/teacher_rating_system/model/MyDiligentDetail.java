/*
 * Serializable summary for one person's diligence list: photo, name, an absence count, total
 * absence hours and the list of AssessDiligentVO entries.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的勤勉值列表详情
 */
public class MyDiligentDetail implements Serializable {
    private String photoUrl;
    private String realName;
    /**
     * Count and total are stored apart from allList; nothing here derives them from it, so a list
     * of 3 entries can sit beside a count of 0 if the count is never set.
     */
    private int diligentCount;      //离开次数
    private double diligentTime;    //总离开小时
    /**
     * Null until set; getAllList returns the stored list itself.
     */
    private List<AssessDiligentVO> allList;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getDiligentCount() {
        return diligentCount;
    }

    public void setDiligentCount(int diligentCount) {
        this.diligentCount = diligentCount;
    }

    public double getDiligentTime() {
        return diligentTime;
    }

    public void setDiligentTime(double diligentTime) {
        this.diligentTime = diligentTime;
    }

    public List<AssessDiligentVO> getAllList() {
        return allList;
    }

    public void setAllList(List<AssessDiligentVO> allList) {
        this.allList = allList;
    }
}
