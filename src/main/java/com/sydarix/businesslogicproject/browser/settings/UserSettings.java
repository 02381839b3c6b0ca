package com.sydarix.businesslogicproject.browser.settings;

import android.content.Context;

import com.sydarix.common.PreferenceUtils;

/**
 * Class defines some preference for browser.
 *
 */
public final class UserSettings {
//用户设置
	
	/**
	 * Queries whether the clear history on quit is enabled.
	 * 
	 * @see setClearHistoryOnQuit
	 * @return true if the clear history on quit is enabled, or else false. The
	 *         default is false.
	 */
	public static boolean isClearHistoryOnQuit(Context context) {
		return PreferenceUtils.getBoolean(context,
				"user_setting", "quitWithclearHository",
				false);
	}

	/**
	 * Sets whether the history is cleared when the browser quits.
	 * 
	 * @param enabled
	 *            Whether the clear history on quit is enabled.
	 */
	public static void setClearHistoryOnQuit(Context context, boolean enabled) {
		PreferenceUtils.putBoolean(context, "user_setting",
				"quitWithclearHository", enabled);
	}
	
	/**
	 * Shares the "composingModel" key with getComposingModelSetting, so both getters read what
	 * this setter stores. Returns 0 when nothing has been saved.
	 */
	public static int getComposingModel(Context context) {
		return PreferenceUtils.getInt(context,
				"user_setting", "composingModel", 0);
	}


	/**
	 * Writes the same "composingModel" key that getComposingModel and getComposingModelSetting
	 * read back.
	 */
	public static void setComposingModel(Context context, int modelId) {
		PreferenceUtils.putInt(context, "user_setting",
				"composingModel", modelId);
	}
	
	public static int getReadType(Context context) {
		return PreferenceUtils.getInt(context,
				"user_setting", "readType", 0);
	}
	
	public static int getFontTextSizeType(Context context) {
		return PreferenceUtils.getInt(context, "user_setting", "fontTextsizeType", 0);
	}
	
	/**
	 * Returns 0 when the key has never been written to the "user_setting" file.
	 */
	public static int getOpenWebPage(Context context) {
		return PreferenceUtils.getInt(context, "user_setting", "openWebPage", 0);
	}

	public static int getOpenWindowWay(Context context) {
		return PreferenceUtils.getInt(context, "user_setting", "openWindowWay", 0);
	}
	
	/**
	 * Sets whether the web contents are displayed in the full-screen mode.
	 * @param enabled
	 *            Whether the full-screen mode is enabled.
	 */
	public static void setFullscreenMode (Context context, boolean enabled) {
		PreferenceUtils.putBoolean(context, "user_setting",
				"fullscreenModel", enabled); 
	}
	
	/**
	 * Reads the same key and default as getComposingModel, so the two always return the same
	 * value.
	 */
	public static int getComposingModelSetting (Context context) {
		return PreferenceUtils.getInt(context, "user_setting", "composingModel", 0);
	}

	public static int getWindowAmountReminder(Context context) {
		// Unlike the other int settings here, this one falls back to 15 instead of 0 when unset.
		return PreferenceUtils.getInt(context, "user_setting", "windowAmountReminder", 15);
	}

	public static boolean isFormsSave(Context context) {
		return PreferenceUtils.getBoolean(context, "user_setting", "formsSave", false);
	}
	public static void setFormsSave(Context context, boolean enabled) {
		PreferenceUtils.putBoolean(context, "user_setting", "formsSave", enabled);
	}
	/**
	 * The value is stored as an int under "clearHistorySelf" and read back by getClearHistorySelf
	 * with a default of 0.
	 */
	public static void setClearHistorySelf(Context context, int isChearhistory) {
		PreferenceUtils.putInt(context, "user_setting",
				"clearHistorySelf", isChearhistory);
	}
	
	
	public static int getClearHistorySelf(Context context) {
		return PreferenceUtils.getInt(context,
				"user_setting", "clearHistorySelf", 0);
	}
}
