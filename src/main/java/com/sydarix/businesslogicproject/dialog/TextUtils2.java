/*
 * Reports false for null, empty or whitespace-only text: "  " gives false, " a " gives true.
 */
package com.sydarix.businesslogicproject.dialog;

public final class TextUtils2 {
    public static boolean isNotEmpty(String str) {
        boolean result = true;
        if (str == null || "".equals(str.trim())) {
            result = false;
        }
        return result;
    }

}
