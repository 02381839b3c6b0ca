/*
 * Mutable holder for an update offer: version, download URL, and the need-update and forced-update
 * flags kept as strings, plus the release notes. Both the class and toString are left non-final.
 */
package com.sydarix.businesslogicproject.bean;

public class UpdateApplicationInfo {

	/**
	 * The version on offer; "0" once the user has put the update off.
	 */
	private String version;
	private String url;
	
	/**
	 * Flags are stored as raw strings, so callers compare their text rather than test booleans.
	 */
	private String isNeedUpdate;
	private String updateContent;	
	private String forcedUpdate;
	
	public final String getForcedUpdate() {
		return forcedUpdate;
	}

	public final void setForcedUpdate(String forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public final String getNeedUpdate() {
		return isNeedUpdate;
	}

	public final void setNeedUpdate(String needUpdate) {
		this.isNeedUpdate = needUpdate;
	}

	public final String getUpdateContent() {
		return updateContent;
	}

	public final void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	/**
	 * Both setVersionCode and setVersionName write the same version field, so whichever is called
	 * last wins.
	 */
	public final void setVersionCode(String versionCode) {
		this.version = versionCode;
	}

	public final void setVersionName(String versionName) {
		this.version = versionName;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "UpdateApplicationInfo [version=" + version + ", url=" + url
				+ ", isneedupdate=" + isNeedUpdate + ", updatecontent="
				+ updateContent + ", forcedupdate=" + this.forcedUpdate + "]";
	}
}
