package com.draderex.openability.storage;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    /**
     * Returns true if {@code key} is mapped to a non-null
     * non-empty string.
     */
    public static boolean hasNonEmptyString(final JSONObject jsonObject, final String key) {

        boolean result = false;
        if (hasValue(jsonObject, key)) {
            try {
                result = !jsonObject.getString((key)).trim().isEmpty();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns true if {@code key} is mapped to a non-null value.
     */
    public static boolean hasValue(final JSONObject jsonObject, final String key) {
        // has alone is true for JSONObject.NULL, so isNull is needed to rule out explicit nulls.
        return jsonObject.has(key) && !jsonObject.isNull(key);
    }

}
