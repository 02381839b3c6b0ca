/*
 * Holds display data for one application entry: an icon Drawable, a name, a package name and an
 * int uid, plus three separate UI flags (visible, selected, checked). Each accessor reads or
 * writes its field directly, with no validation or copying.
 */
package com.sydarix.businesslogicproject.bean;

import android.graphics.drawable.Drawable;

public class ApplicationInfo2 {
	private Drawable icon; //程序图标
	protected String applicationName; //程序名称
	private String packageName; //程序包名
	protected int uid; //程序UID
	/**
	 * visible starts true while selected and checked start false, so a new entry is shown
	 * unselected until a setter changes it.
	 */
	private boolean visible=true;
	private boolean selected,checked;
	public boolean isSelected() {
		return selected;
	}
	/**
	 * Sets whether this item is selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	/**
	 * No getter reads checked here.
	 */
	public void setChecked(boolean checked)
	{
		this.checked=checked;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * The text is labelled ApplicationInfo and leaves out the three flags.
	 */
	@Override
	public String toString() {
		return "ApplicationInfo [applicationDrawableIcon=" + icon + ", applicationName=" + applicationName + ", packageName=" + packageName + ", uid=" + uid + "]";
	}

}
