/*
 * Mutable holder for one web list entry: string id, title, url, image, type and key info, plus a
 * sort index, platform code, phone type string and flag. Title, url and image have getters. The
 * other fields are only set, and are read back through toString, which prints every field.
 */
package com.sydarix.businesslogicproject.browser.model;

public final class WebListInfo {
	private String id;
	private String title;
	private String url;
	private String image;
	private String type;
	private String keyInfo;
	/**
	 * The int fields default to 0 and the string fields to null until set; toString prints a null
	 * field as the text "null".
	 */
	private int indexSort;
	private int platform;
	private String phoneType;
	private int flag;

	public void setId(String id) {
		this.id = id;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setKeyInfo(String keyInfo) {
		this.keyInfo = keyInfo;
	}

	public void setIndexSort(int indexSort) {
		this.indexSort = indexSort;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public String toString() {
		return "WebListInfo [id=" + id + ", title=" + title + ", url=" + url
				+ ", image=" + image + ", type=" + type + ", keyInfo=" + keyInfo
				+ ", indexSort=" + indexSort + ", platform=" + platform
				+ ", phoneType=" + phoneType + ", flag=" + flag + "]";
	}
}
