/*
 * Mutable bookmark entry holding an integer id, title, url, image url, count, deleted marker,
 * index, flag and priority, each with a getter and setter.
 */
package com.sydarix.businesslogicproject.browser.model;

/**
 * 网络用户标签类
 */

public final class NetUserBookmark {
	/**
	 * Numeric ids default to 0 until setBookmarkId is called.
	 */
	private int bookmarkId; // id
	private String title; // title
	private String url; // url
	private String imageUrl; // image url
	private int count; // count
	/**
	 * Held as an int marker, 0 until set.
	 */
	private int deleted; // delete
	private int index; // index
	private int flag;
	/**
	 * Defaults to 0.
	 */
	private int priority;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getBookmarkId() {
		return bookmarkId;
	}

	public void setBookmarkId(int bookmarkId) {
		this.bookmarkId = bookmarkId;
	}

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public String toString() {
		// The text labels the class as NetUserBookMark and the deleted field as delete, and
		// priority is not part of it.
		return "NetUserBookMark [id=" + bookmarkId + ", title=" + title
				+ ", url=" + url + ", imageUrl=" + imageUrl + ", count="
				+ count + ", delete=" + deleted + ", index=" + index + ", flag=" + flag + "]";
	}
}
