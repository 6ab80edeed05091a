/*
 * Carries two integer tags, set by the constructor and read as public fields.
 */
package com.jalnorio.teacher_rating_system.model;

public class AddProjectEvent {
    public int topTag;
    public int bottomTag;

    public AddProjectEvent(int topTag,int bottomTag) {
        this.topTag = topTag;
        this.bottomTag = bottomTag;
    }
}
