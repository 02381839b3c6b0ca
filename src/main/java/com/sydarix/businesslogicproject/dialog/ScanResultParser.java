/*
 * Converts the JSON string returned by a KVChecker scan into a ServiceDataBundle. A "virus" array
 * becomes the bundle's item details, and an "ads" array becomes its item groups via parseAds;
 * either key may be absent. Any exception escaping the parse makes the whole result null rather
 * than partial, for example malformed JSON or a virus entry that is not an object.
 */
package com.sydarix.businesslogicproject.dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draderex.openability.storage.JsonUtil;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

public final class ScanResultParser {

	/**
	 * Parse the original scan result from KVChecker.scan
	 * 
	 * @param originalXml
	 *            the original scan result from KVChecker.scan
	 * @return the parsed result, or null if it can't be parsed
	 */
	public static ServiceDataBundle parseScanResult(String originalXml) {
		ServiceDataBundle result = new ServiceDataBundle();
		try {
			JSONObject json = new JSONObject(originalXml);
			// virus item
			if (JsonUtil.hasValue(json, "virus")) {
				JSONArray virusArray = json.getJSONArray("virus");
				List<ServiceDataBundle.ItemDetail> virusItems = new ArrayList<ServiceDataBundle.ItemDetail>();
				int length = virusArray.length();
				for (int i = 0; i < length; i++) {
					// A non-object entry throws ClassCastException here, which discards the whole
					// bundle.
					JSONObject o = (JSONObject) virusArray.get(i);
					ServiceDataBundle.ItemDetail item = new ServiceDataBundle.ItemDetail();
					// Field mapping: vid to value, mid to name, level to unit, name to
					// description. Missing or empty strings leave the item's defaults.
					if (JsonUtil.hasNonEmptyString(o, "vid")) {
						item.setValue(o.getString("vid"));
					}
					if (JsonUtil.hasNonEmptyString(o, "mid")) {
						item.setName(o.getString("mid"));
					}
					if (JsonUtil.hasNonEmptyString(o, "level")) {
						item.setUnit(o.getString("level"));
					}
					if (JsonUtil.hasNonEmptyString(o, "name")) {
						item.setDescription(o.getString("name"));
					}
					virusItems.add(item);
				}
				result.setItemDetails(virusItems);
			}
			// ad info
			if (JsonUtil.hasValue(json, "ads")) {
				ArrayList<ServiceDataBundle.ItemGroup> ads = new ArrayList<ServiceDataBundle.ItemGroup>();
				ads = parseAds(json.getJSONArray("ads"));
				result.setItemGroups(ads);
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	/**
	 * Builds one ItemGroup per ads entry, in order: name to subtitle, level to title, actions to
	 * tags, styles to keywords. Entries that are not JSON objects are skipped, but other JSON
	 * errors, such as a null name, propagate and null the caller's whole result.
	 */
	private static ArrayList<ServiceDataBundle.ItemGroup> parseAds(JSONArray adsArray) throws JSONException {
		ArrayList<ServiceDataBundle.ItemGroup> itemGroups = new ArrayList<ServiceDataBundle.ItemGroup>();
		for (int i = 0; i < adsArray.length(); i++) {
			JSONObject o = null;
			try {
				o = adsArray.getJSONObject(i);
				if (null == o) {
					continue;
				}
			} catch (Exception e) {
				continue;
			}
			ServiceDataBundle.ItemGroup itemGroup = new ServiceDataBundle.ItemGroup();
			// name
			if (o.has("name")) {
				itemGroup.setSubtitle(o.getString("name"));
			}
			// level
			if (o.has("level")) {
				itemGroup.setTitle(o.getString("level"));
			}

			// actions
			if (o.has("actions")) {
				List<String> actions = new ArrayList<String>();
				JSONArray actionArray = o.getJSONArray("actions");
				for (int j = 0; j < actionArray.length(); j++) {
					// An action that getString rejects is dropped, so the tag list can be shorter
					// than the source array.
					try {
						actions.add(actionArray.getString(j));
					} catch (Exception e) {
					}
				}
				itemGroup.setTags(actions);
			}

			// styles
			if (o.has("styles")) {
				List<String> styles = new ArrayList<String>();
				JSONArray styleArray = o.getJSONArray("styles");
				for (int j = 0; j < styleArray.length(); j++) {
					try {
						styles.add(styleArray.getString(j));
					} catch (Exception e) {
					}
				}
				itemGroup.setKeywords(styles);
			}
			itemGroups.add(itemGroup);
		}
		return itemGroups;
	}
}
