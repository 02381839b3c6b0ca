/*
 * Describes a shortcut by label, icon URL, intent action and an extra string. Only the intent
 * action has a getter; the other three fields can only be set.
 */
package com.sydarix.businesslogicproject.bean;

public final class ShortcutInfo {
	private String label;
	private String iconUrl;
	private String intentAction;
	private String extra;

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIntentAction() {
		return intentAction;
	}

	public final void setIntentAction(String intentAction) {
		this.intentAction = intentAction;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	
	
}
