/*
 * Mutable record holding a page's title, url, image url, date string, count, index, flag, domain
 * and subject. Title, url, image url, date and index have getters. Count, flag, domain and subject
 * have only setters.
 */
package com.sydarix.businesslogicproject.browser.model;

public final class NetRecordInfo {
    private String title;	//title
    private String url;		//url
    private String imageUrl;	//image url
    private String date;	//date
    private int count;		//count
    private int index;		//index
    /**
     * flag and the two ints above default to 0 until set.
     */
    private int flag;
    /**
     * domain and subject are null until set.
     */
    private String domain; 
    private String subject;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	} 
}
