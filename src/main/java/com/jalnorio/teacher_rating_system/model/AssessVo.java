package com.jalnorio.teacher_rating_system.model;

/**
 * 考核任务. assessStatus is "最新" while the assessment is open; allPerson and alreadyPerson
 * count the scoring tasks and the finished ones.
 */
public class AssessVo {
    private String uniqueId;
    private String name;
    private String assessStatus;
    private String beginDateStr;
    private String endDateStr;
    private int allPerson;
    private int alreadyPerson;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getAssessStatus() {
        return assessStatus;
    }

    public String getBeginDateStr() {
        return beginDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public int getAllPerson() {
        return allPerson;
    }

    public int getAlreadyPerson() {
        return alreadyPerson;
    }
}
