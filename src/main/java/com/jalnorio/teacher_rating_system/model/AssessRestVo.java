/*
 * Serializable bean for one person's absence record: ids, name, photo, a formatted date, the start
 * timestamp, requested and available durations, a count, and a nested list of records of the same
 * type.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessRestVo implements Serializable {
    private String assessId;
    private String realName;
    private String restId;
    private String userId;
    private String formatDate;
    private String photoUrl;
    /**
     * Boxed Long so it can be null; unboxing a null from getDate() into a long throws
     * NullPointerException, while the primitive fields simply default to 0.
     */
    private Long date;      //请假开始的时间戳
    /**
     * Stored as given; nothing here checks it against availableTimeLong, so a request of 5.0
     * beside an allowance of 2.0 is kept unchanged.
     */
    private double restTimeLong; //申请时长
    private double availableTimeLong; //可申请时长


    private int restCount;   //指定天数内的请假总次数

    /**
     * Self-referential: a summary entry can hold its detail entries, and each detail can hold its
     * own list. Null until set.
     */
    private ArrayList<AssessRestVo> details;  //请假记录（指定天数内的请假记录）

    public String getAssessId() {
        return assessId;
    }

    public void setAssessId(String assessId) {
        this.assessId = assessId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRestId() {
        return restId;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public double getRestTimeLong() {
        return restTimeLong;
    }

    public void setRestTimeLong(double restTimeLong) {
        this.restTimeLong = restTimeLong;
    }

    public double getAvailableTimeLong() {
        return availableTimeLong;
    }

    public void setAvailableTimeLong(double availableTimeLong) {
        this.availableTimeLong = availableTimeLong;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public ArrayList<AssessRestVo> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<AssessRestVo> details) {
        this.details = details;
    }
}
