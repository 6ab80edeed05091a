/*
 * Pairs an AssessDiligentVO with an int position, both public and set once by the constructor.
 */
package com.jalnorio.teacher_rating_system.model;

public class AssessDiligentVOEvent {
    public AssessDiligentVO info;
    public int position;

    public AssessDiligentVOEvent(AssessDiligentVO info, int position) {
        this.info = info;
        this.position = position;
    }
}
