/*
 * Holds many loosely related settings and query parameters as plain fields with no logic of their
 * own. Most fields are private with accessors. A few paging fields are public and read directly,
 * and several private fields have setters but no getters here.
 */
package com.sydarix.storetraffic.bean;

public final class SettingsInfo {

	/**
	 * Starts as the string "2" and changes only through setPlatform.
	 */
	private String platform = "2";
	private int status;
	private String label;
	private String deviceId;
	private String token;

	private int interval;
	
	private String title;
	private String imageUrl;
	private String linkUrl;
	/**
	 * sortOrder, pageIndex and pageSize are public with no accessors, so callers use the fields
	 * directly. All three start at 0.
	 */
	public int sortOrder;

	public int pageIndex;
	public int pageSize;

	
	private String url;
	private String content;
	

	private String remark;
	private String channel;
	
    private String cityName;
	
	private String sourceName;
	private int pageCount;
	private int versionCode;
	private int mode;
	private String keyword;
	private String endDate;
	private String beginDate;
	private String areaName;
	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final String getEndDate() {
		return endDate;
	}

	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public final String getBeginDate() {
		return beginDate;
	}

	public final void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final String getAreaName() {
		return areaName;
	}

	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public final int getInterval() {
		return interval;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	public final String getSourceName() {
		return sourceName;
	}

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns token, not deviceId. token is written only by setDeviceIdValue, while setDeviceId
	 * below fills the separate deviceId field, which no getter here reads.
	 */
	public final String getDeviceId() {
		return token;
	}

	public final void setDeviceIdValue(String value) {
		this.token = value;
	}



	/**
	 * The title field is reached through getTitleText and setTitleText.
	 */
	public final String getTitleText() {
		return title;
	}

	public final void setTitleText(String title) {
		this.title = title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * remark, channel, platform and deviceId can be set, but this class has no getters for them.
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setPlatform(String platform) {
		this.platform = platform;
	}
	
	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

}
