package com.draderex.openability.storage;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Null-checking front for KeyValueStore; a null context or empty key makes each call do nothing.
 */
public final class KeyValueFacade {

    /**
     * 更新或加入
     */
    public static void increment(Context context, String key) {
        if (!TextUtils.isEmpty(key) && context != null) {
            KeyValueStore.getInstance(context).increment(key);
        }
    }

    /**
     * 获取某一类标记时间是否新的一天
     */
    public static boolean isNewDay(Context context, String key) {
        if (!TextUtils.isEmpty(key) && context != null) {
            return KeyValueStore.getInstance(context).isNewDay(key);
        } else {
            // Returns false, not true, for bad input, so callers skip their daily work.
            return false;
        }
    }

    /**
     * 清理某一类值
     */
    public static void resetDaily(Context context, String flag) {
        // Only the three known last-time keys are acted on; any other flag is ignored.
        if (!TextUtils.isEmpty(flag) && context != null) {
            if (flag.equals(KeyValueStore.kvLastTimeKey)) {
                KeyValueStore.getInstance(context).resetKvDaily();
            } else if (flag.equals(KeyValueStore.yznlLastTimeKey)) {
                KeyValueStore.getInstance(context).resetGpDaily();
            } else if (flag.equals(KeyValueStore.smsFilterLastTimeKey)) {
                KeyValueStore.getInstance(context).resetSmsDaily();
            }
        }
    }

    /**
     * 获取某一类标记待上报的列表
     */
    public static List<HashMap<String, String>> getSummaries(Context context, String flag) {
        if (!TextUtils.isEmpty(flag) && context != null) {
            if (flag.equals(KeyValueStore.kvLastTimeKey)) {
                return KeyValueStore.getInstance(context).getKvList();
            } else if (flag.equals(KeyValueStore.yznlLastTimeKey)) {
                return KeyValueStore.getInstance(context).getGpList();
            } else if (flag.equals(KeyValueStore.smsFilterLastTimeKey)) {
                return KeyValueStore.getInstance(context).getSmsList();
            }
        }
        // A null return means bad input or an unknown flag. An empty list means nothing is
        // counted.
        return null;
    }

}
