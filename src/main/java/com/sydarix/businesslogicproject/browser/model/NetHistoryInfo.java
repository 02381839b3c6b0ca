/*
 * Mutable record for one history entry, holding an id, title, url, date string, count, logo url
 * and two domain names. toString prints every field on one line.
 */
package com.sydarix.businesslogicproject.browser.model;

/**
 * 历史记录信息类
 */
public final class NetHistoryInfo {
	private String historyId;
	private String title;
	private String url;
	private String date;
	private int count;
	private String logoUrl;
	/**
	 * The domain names start as empty strings rather than null, so they can be concatenated or
	 * compared before being set.
	 */
	private String topDomainName = "";
	private String domainName = "";

	public String getHistoryId() {
		return historyId;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}	
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getTopDomainName() {
		return topDomainName;
	}

	public void setTopDomainName(String topDomainName) {
		this.topDomainName = topDomainName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	@Override
	public String toString() {
		// The result ends with a newline, so joining several entries puts each one on its own
		// line.
		return "NetHistoryInfo [id=" + historyId + ", title=" + title
				+ ", url=" + url + ", date=" + date + ", count=" + count
				+ ", logoUrl=" + logoUrl + ", topDomainName=" + topDomainName
				+ ", domainName=" + domainName + "]\n";
	}
}
