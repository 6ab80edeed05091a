/*
 * Serializable record of one absence entry: who it concerns, the reason, creation, start and end
 * times kept as strings, the duration in two forms, course and attendance arrangement codes with
 * remarks, approval type, status and a progress remark. Every field is a plain property with no
 * checks, so values come back exactly as set, and unset numbers read as zero.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * 勤勉值信息
 */

public class AssessDiligentVO implements Serializable {
    private String userId;      //用户id
    private String realName;    //用户真实姓名
    private String cause;       //事由
    /**
     * Dates are plain strings; nothing here parses them or enforces a format.
     */
    private String screateDate;   //创建时间
    /**
     * The accessors getsDate/setsDate and geteDate/seteDate keep the bean property names sDate and
     * eDate; renamed to getSDate, bean introspection would report the property as SDate.
     */
    private String sDate;         //开始时间
    private String eDate;         //结束时间
    /**
     * timeLong and timeLongHour are independent doubles; nothing here converts one into the other,
     * so both must be set if they are to agree.
     */
    private double timeLong;    //离开时长
    /**
     * Int codes with no range check here; an unset code reads 0, the same as a real 0.
     */
    private int coordinationCourse; //课程安排情况
    private int coordinationAttendance; //考勤安排情况
    private String coordinationCourseRemark; //课程安排情况备注
    private String coordinationAttendanceRemark; //考勤安排情况备注
    private String photoUrl;    //头像
    private double timeLongHour;    //离开时长，单位小时
    private int totalNum;           //离开已进行天数
    /**
     * Object references, null until set, unlike the primitive fields.
     */
    private ApprovalType approvalType;  //审批类型
    /**
     * equals and hashCode are not overridden, so two objects with the same uniqueId are still
     * distinct in sets and map keys.
     */
    private String uniqueId;

    private Status status;

    private String processRemark;       //进展备注

    /**
     * Default 0; nothing in this class reads or derives it.
     */
    private int ext5;

    public int getExt5() {
        return ext5;
    }

    public void setExt5(int ext5) {
        this.ext5 = ext5;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public ApprovalType getApprovalType() {
        return approvalType;
    }

    public void setApprovalType(ApprovalType approvalType) {
        this.approvalType = approvalType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getTimeLongHour() {
        return timeLongHour;
    }

    public void setTimeLongHour(double timeLongHour) {
        this.timeLongHour = timeLongHour;
    }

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

    public int getCoordinationCourse() {
        return coordinationCourse;
    }

    public void setCoordinationCourse(int coordinationCourse) {
        this.coordinationCourse = coordinationCourse;
    }

    public int getCoordinationAttendance() {
        return coordinationAttendance;
    }

    public void setCoordinationAttendance(int coordinationAttendance) {
        this.coordinationAttendance = coordinationAttendance;
    }

    public String getCoordinationCourseRemark() {
        return coordinationCourseRemark;
    }

    public void setCoordinationCourseRemark(String coordinationCourseRemark) {
        this.coordinationCourseRemark = coordinationCourseRemark;
    }

    public String getCoordinationAttendanceRemark() {
        return coordinationAttendanceRemark;
    }

    public void setCoordinationAttendanceRemark(String coordinationAttendanceRemark) {
        this.coordinationAttendanceRemark = coordinationAttendanceRemark;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public double getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(double timeLong) {
        this.timeLong = timeLong;
    }

    public String getScreateDate() {
        return screateDate;
    }

    public void setScreateDate(String screateDate) {
        this.screateDate = screateDate;
    }
}
