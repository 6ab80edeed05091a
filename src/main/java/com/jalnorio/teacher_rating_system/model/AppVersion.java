package com.jalnorio.teacher_rating_system.model;

/**
 * The server's current app version, a plain number as text (e.g. "1.1").
 */
public class AppVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
