/*
 * Read-only school entry that pairs the school's unique id with its name.
 */
package com.jalnorio.teacher_rating_system.model;

public class School {
    private String uniqueId;
    private String schoolName;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
