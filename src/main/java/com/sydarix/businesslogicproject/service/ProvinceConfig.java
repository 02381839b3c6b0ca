/*
 * Serves per-province configuration text from an XML resource chosen by the province resolved from
 * the package name, and caches the parsed map on first use. getText, getTextLength, getAppName and
 * getPackageName all read that map. isSupported checks the current time against the configured
 * idle window.
 */
package com.sydarix.businesslogicproject.service;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.common.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class ProvinceConfig extends AppTextProvider {
	
	private HashMap<ConfigKey, String> resourceMap;

	protected ProvinceConfig(Context context) {
		super(context);
	}

	@Override
	public final synchronized String getText(ConfigKey key) {
		if (resourceMap == null) {
			resourceMap = configStore.loadValues(getConfigResId());
		}
		return resourceMap.get(key);
	}

	@Override
	public final int getTextLength(ConfigKey key) {
		if (resourceMap == null) {
			resourceMap = configStore.loadValues(getConfigResId());
		}
		// The value must hold a '/' with a drawable name after it; getIdentifier returns 0 when no
		// such drawable exists.
		String[] loadResourceStatus = resourceMap.get(key).split("/");
		return context.getResources().getIdentifier(loadResourceStatus[1],
				"drawable", context.getPackageName());
	}

	@Override
	public final String getAppName() {
		return getText(ConfigKey.IDLE_START_TIME);
	}

	@Override
	public final String getPackageName() {
		return getText(ConfigKey.IDLE_END_TIME);
	}

	@Override
	public final boolean isSupported() {
		boolean isHavingSpecialStream = false;
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		try {
			Date dateFlag1 = format.parse(getText(ConfigKey.IDLE_START_TIME)), dateFlag2 = format
					.parse(getText(ConfigKey.IDLE_END_TIME)), dateFlag3 = format
					.parse(CommonUtils.formatNow("HH:mm:ss"));
			// The window may span midnight. With start 23:00:00 and end 07:00:00, both 01:00
			// (before the end) and 23:30 (after the start) give true, while 12:00 gives false. A
			// parse failure leaves false.
			if (dateFlag3.before(dateFlag2) || dateFlag3.after(dateFlag1)) {
				isHavingSpecialStream = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isHavingSpecialStream;
	}

	private int getConfigResId() {
		// Any other province falls back to the Henan file.
		return (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.HE_NAN ? R.xml.henan
				: (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI ? R.xml.shanxi
						: R.xml.henan));
	}
}
