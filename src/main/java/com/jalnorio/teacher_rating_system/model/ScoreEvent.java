/*
 * Event object carrying a ScoreTasks item, its list position and two integer tags, all public
 * fields set by the constructor.
 */
package com.jalnorio.teacher_rating_system.model;

public class ScoreEvent {
    public ScoreTasks info;
    public int position;
    public int topTag;
    public int bottomTag;

    public ScoreEvent(ScoreTasks info, int position, int topTag, int bottomTag) {
        this.info = info;
        this.position = position;
        this.topTag = topTag;
        this.bottomTag = bottomTag;
    }
}
