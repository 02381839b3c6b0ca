/*
 * Mutable holder for one notification's icon (held as an int, not a Drawable), title, content and
 * int id.
 */
package com.sydarix.businesslogicproject.bean;

public class NotificationInfo {
    private int icon;
    private String title;
    private String content;
    /**
     * notificationId defaults to 0 if never set, so unset instances all share that id.
     */
    private int notificationId;    
    
	
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	/**
	 * Lists the id first, then icon, title and content.
	 */
	@Override
	public String toString() {
		return "NotificationInfo [notificationId=" + notificationId
				+ ", icon=" + icon + ", title=" + title + ", content="
				+ content + "]";
	}
	
}
