package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

/**
 * Body of an announcement. Only held by AnnouncementReceiver; no member is read.
 */
public class AnnouncementVo implements Serializable {
}
