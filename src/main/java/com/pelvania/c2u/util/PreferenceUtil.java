/*
 * Reads and writes persisted settings in the private "global" SharedPreferences file, all reached
 * through PushEngine.applicationContext. Scalar settings are stored directly. The app maps are
 * stored as JSON object text through saveMap and loadMap. Every setter uses commit(), which writes
 * synchronously before returning.
 */
package com.pelvania.c2u.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvania.c2u.PushEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferenceUtil {
    private static final String      NAME = "global";

    /** 两次心跳之间的间隔 */
    public static int getHeartBeatInterval() {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Defaults to 187 when no interval has been stored.
        return sp.getInt("heart_beat_interval", 187);
    }

    public static void setHeartBeatInterval(int interval) {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putInt("heart_beat_interval", interval).commit();
    }

    public static String getDeviceId() {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        // An empty stored id is reported as null, so setDeviceId("") reads back as null and
        // callers need to test only for null.
        return "".equals(id) ? null : id;
    }

    public static void setDeviceId(String deviceId) {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString("device_id", deviceId).commit();
    }

    public static String getDeviceKey() {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Unlike getDeviceId, this returns null only when the key is unset, and returns an empty
        // string unchanged.
        return sp.getString("device_key", null);
    }

    public static void setDeviceKey(String deviceKey) {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString("device_key", deviceKey).commit();
    }

    public static String getServerIp() {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // This default is also what NetworkUtil falls back to before any lookup has succeeded.
        return sp.getString("server_ip", "203.0.113.27");// 上次解析出的服务器IP
    }

    public static void setServerIp(String ip) {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString("server_ip", ip).commit();
    }

    public static String getLastVersion() {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString("last_version", "1");
    }

    public static void setRegisteredApps(Map<String, String> map) {
        saveMap("registered_apps", map);
    }

    public static void setUnbindApps(Map<String, String> map) {
        saveMap("unbind_apps", map);
    }

    public static Map<String, String> getUnbindApps() {
        return loadMap("unbind_apps");
    }

    public static void setSubscribedApps(Map<String, String> map) {
        saveMap("subscribed_apps", map);
    }

    public static Map<String, String> getRegisteredApps() {
        return loadMap("registered_apps");
    }

    public static Map<String, String> getSubscribedApps() {
        return loadMap("subscribed_apps");
    }

    private static void saveMap(String key, Map<String, String> map) {
        // Each entry becomes a JSON string value, so {a=1} is stored as the text {"a":"1"},
        // replacing whatever was saved under the key before.
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        Logger.log("PreferenceUtil", "saved " + key + ":" + json);
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, json).commit();
    }

    private static Map<String, String> loadMap(String key) {
        SharedPreferences sp = PushEngine.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A missing key reads as "{}", which gives an empty map rather than null.
        String json = sp.getString(key, "{}");
        Map<String, String> map = new HashMap<String, String>(8);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> keyset = jsonObject.keys();
            String keyStr;
            while (keyset.hasNext()) {
                keyStr = keyset.next();
                // getString turns non-string JSON values into text, so every value comes back as a
                // String.
                map.put(keyStr, jsonObject.getString(keyStr));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the entries read before the failure are returned, and
            // the method does not throw.
            e.printStackTrace();
        }
        Logger.log("PreferenceUtil", "load " + key + " as " + map);
        return map;
    }
}
