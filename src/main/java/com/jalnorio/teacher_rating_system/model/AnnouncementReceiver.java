/*
 * Serializable bean that pairs one AnnouncementVo with a read flag and an id, each read and
 * written through plain getters and setters.
 */
package com.jalnorio.teacher_rating_system.model;

import java.io.Serializable;

public class AnnouncementReceiver implements Serializable{
	/**
	 * Defaults to false, so a new instance counts as unread until setHavedRead(true) is called.
	 */
	private boolean havedRead;
	private String uniqueId;
	private AnnouncementVo announcementBody;


	public boolean isHavedRead() {
		return havedRead;
	}

	public void setHavedRead(boolean havedRead) {
		this.havedRead = havedRead;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public AnnouncementVo getAnnouncementBody() {
		return announcementBody;
	}

	public void setAnnouncementBody(AnnouncementVo announcementBody) {
		this.announcementBody = announcementBody;
	}

	

}
