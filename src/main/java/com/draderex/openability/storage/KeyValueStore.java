package com.draderex.openability.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.draderex.openability.logging.LogConfig;

/**
 * A configuration store implementation that stores configurations in
 * {@link android.content.SharedPreferences}.
 */
public final class KeyValueStore {

    public static String kvKey = "KV_KEY";
    public static String adKey = "AD_KEY";
    public static String kvLastTimeKey = "KV_LAST_TIME_KEY";
    public static String gpKey = "GP_KEY";
    public static String gpsFlowKey = "GPSFLOW_KEY";
    public static String gpPackageKey = "GPPACKAGE_KEY";
    public static String gBaseInfoKey = "GBASEINFO_KEY";
    public static String gBalanceKey = "GBALANCE_KEY";
    public static String yznlLastTimeKey = "YZNL_LAST_TIME_KEY";
    public static String smsFilterKey = "SMSFILTER_KEY";
    public static String smsFilterLastTimeKey = "SMSFILTER_LAST_TIME_KEY";
    /**
     * Holds the context given by the first getInstance call for the life of the process.
     */
    private static KeyValueStore instance;
    private String prefsName = "config";
    private String typeKv = "1";
    private String typeGp = "2";
    private String typeGpsFlow = "3";
    private String typeGpPackage = "4";
    private String typeBaseInfo = "5";
    private String typeBalance = "6";
    private String typeSmsFilter = "7";
    private String typeAd = "8";
    /**
     * yyyyMMdd, so a date is compared as a string such as "20240131"; dates are in the default
     * time zone.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd");
    // Member variables
    private SharedPreferences prefs;

    private KeyValueStore(final Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Gets the configuration store as a singleton.
     */
    public static synchronized KeyValueStore getInstance(final Context context) {
        // Later contexts are ignored once the instance exists.
        if (instance == null) {
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    /**
     * 更新或加入
     */
    public final void increment(final String type) {

        // Read then write is not atomic, so two callers at once can lose an increment.
        int count = getCount(type, 0) + 1;
        String msg = ("putIntegerKeyValue:") + type
                + ":" + count;
        LogConfig.start();
        // commit writes synchronously, which blocks the calling thread on disk I/O.
        prefs.edit().putInt(type, count).commit();
    }


    /**
     * 获取yznl上报数据表
     */
    public final List<HashMap<String, String>> getGpList() {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        addEntry(list, gpKey, typeGp);
        addEntry(list, gpsFlowKey, typeGpsFlow);
        addEntry(list, gpPackageKey, typeGpPackage);
        addEntry(list, gBaseInfoKey, typeBaseInfo);
        addEntry(list, gBalanceKey, typeBalance);
        return list;
    }

    /**
     * 获取KV上报数据表
     */
    public final List<HashMap<String, String>> getKvList() {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        addEntry(list, kvKey, typeKv);
        addEntry(list, adKey, typeAd);
        return list;
    }


    /**
     * 获取短信过滤上报数据表
     */
    public final List<HashMap<String, String>> getSmsList() {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        addEntry(list, smsFilterKey, typeSmsFilter);
        return list;
    }

    /**
     * 清理KV数据表
     */
    public final void resetKvDaily() {

        // The date is stamped before the counters are removed, so the reset is marked done even if
        // a removal fails.
        String now = dateFormat.format(new Date());
        putString2(kvLastTimeKey, now);

        remove2(kvKey);
        remove2(adKey);
    }

    /**
     * 清理GP手机数据表
     */
    public final void resetGpDaily() {

        String now = dateFormat.format(new Date());
        putString2(yznlLastTimeKey, now);

        remove2(gpKey);
        remove2(gpsFlowKey);
        remove2(gpPackageKey);
        remove2(gBaseInfoKey);
        remove2(gBalanceKey);
    }


    /**
     * 清理短信过滤数据表
     */
    public final void resetSmsDaily() {

        String now = dateFormat.format(new Date());
        putString2(smsFilterLastTimeKey, now);

        remove2(smsFilterKey);
    }

    /**
     * 获取某一类标记时间是否新的一天
     */
    public final boolean isNewDay(String flag) {
        String now = dateFormat.format(new Date());

        // Missing key: today is stored and true returned, so the first call on a day reports a new
        // day once.
        if (!prefs.contains(flag)) {
            String msg = ("current:") + now;
            LogConfig.start();
            putString2(flag, now);
            return true;
        } else {
            // A stored value that is not a String makes getString throw ClassCastException.
            String lastTime = prefs.getString(flag, "");
            String msg = ("time:") + lastTime;
            LogConfig.start();
            // Any stored date other than today, past or future, counts as new.
            if (lastTime.equals(now))
                return false;
            else
                return true;

        }
    }

    /**
     * Adds a row {"type": typeName, "num": count} only for counters above zero, so a list may be
     * empty.
     */
    private void addEntry(List<HashMap<String, String>> list, String type, String typeName) {
        if (getCount(type, 0) > 0) {
            HashMap<String, String> m = new HashMap<String, String>();
            m.put("type", typeName);
            m.put("num", String.valueOf(getCount(type, 0)));
            list.add(m);
        }
    }

    /**
     * 移除相应的字符串标识
     *
     * @param key 名称
     */
    private void remove2(final String key) {
        prefs.edit().remove(key).commit();
    }

    /**
     * 保存字符串
     *
     * @param key 名称
     * @param s   字符串
     */
    private void putString2(final String key, final String s) {
        prefs.edit().putString(key, s).commit();
    }

    /**
     * 获取int计数并打印
     */
    private int getCount(String key, int defalut) {

        // The defalut argument is ignored; a missing key always reads as 0.
        int count = prefs.getInt(key, 0);
        String msg = ("getIntegerKeyValue:") + key + ":" + count;
        LogConfig.start();
        return count;
    }


}
