/*
 * Persists user preferences as ints and booleans through PreferenceUtils, each as a static get/set
 * pair over one named key. All of them live in the "user_setting" store except the per-promotion
 * click counts. Getters return a fixed default while a key has never been written, for example 1
 * for notification and popup style and 0 for desktop display. Setters overwrite unconditionally
 * and check no range, so any int written is read back unchanged.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.common.PreferenceUtils;

/**
 * Every member is static, so the class is used without instances; the Context argument only
 * locates the preference store.
 */
public final class UserSettings {

    /**
     * 获取通知类型
     */
    public static int getNotifyStyle(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "notifyStyle", 1);
    }

    public static void setNotifyStyle(Context context, int style) {
        PreferenceUtils.putInt(context, "user_setting", "notifyStyle", style);
    }

    /**
     * 提醒设置
     */
    public static void setPopupStyle(Context context, int style) {
        PreferenceUtils.putInt(context,"user_setting", "popupStyle", style);
    }

    /**
     * 提醒设置
     */
    public static int getPopupStyle(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "popupStyle", 1);
    }

    /**
     * 流量提醒设置
     */
    public static void setFlow(Context context, int type,int value) {
        // Type and value are written as two separate keys, and getFlow reads them back into fixed
        // array slots.
        PreferenceUtils.putInt(context,"user_setting", "flowType", type);
        PreferenceUtils.putInt(context,"user_setting", "flowValue", value);
    }

    /**
     * 流量提醒设置
     *
     * @return 提醒类型和提醒值
     */
    public static int[] getFlow(Context context) {
        // Returns a new two-slot array: [0] is the flow type, default 0, and [1] is the flow
        // value, default 5, so an untouched store yields {0, 5}.
        int[] flows = new int[2];
        flows[0] = PreferenceUtils.getInt(context, "user_setting", "flowType", 0);
        flows[1] = PreferenceUtils.getInt(context, "user_setting", "flowValue", 5);
        return flows;
    }

    public static void setReminderValue(Context context, int value) {
        PreferenceUtils.putInt(context, "user_setting", "reminderValue", value);
    }

    public static int getReminderValue(Context context) {
        // Defaults to 10 until setReminderValue has been called.
        return PreferenceUtils.getInt(context,"user_setting","reminderValue",10);
    }

    public static void setLockScreenTrafficReminder(Context context, int reminder) {
        PreferenceUtils.putInt(context, "user_setting", "lockScreenTrafficReminder", reminder);
    }

    public static int getLockScreenTrafficReminder(Context context){
        return PreferenceUtils.getInt(context,"user_setting","lockScreenTrafficReminder",1);
    }

    public static void incrementPromotionClicks(Context context, String promotionCode){
        // Click counts use their own "promotion_click_count" store, keyed by the promotion code
        // itself; the first click reads the default 0 and stores 1, and the next stores 2.
        int clickCount = PreferenceUtils.getInt(context,"promotion_click_count",promotionCode,0);
        PreferenceUtils.putInt(context,"promotion_click_count",promotionCode,clickCount+1);
    }

    public static void setFlowRemind(Context context, int type) {
        PreferenceUtils.putInt(context,"user_setting", "flowRemind", type);
    }
    public static int getFlowRemind(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "flowRemind", 1);
    }

    /**
     * 保存用户设置信息 悬浮按钮通知栏显示
     */
    public static void setFull(Context context, int bool) {
        PreferenceUtils.putInt(context,"user_setting", "full", bool);
    }

    /**
     * 保存用户设置信息 悬浮按钮拖动
     */
    public static void setDrag(Context context, int bool) {
        PreferenceUtils.putInt(context,"user_setting", "drag", bool);
    }

    /**
     * 获取用户设置信息 悬浮按钮拖动
     */
    public static int getDrag(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "drag", 1);
    }

    /**
     * 提醒按钮设置
     */
    public static void setFixed(Context context, int fixed) {
        PreferenceUtils.putInt(context,"user_setting", "fixed", fixed);
    }

    /**
     * 提醒按钮设置
     */
    public static int getFixed(Context context) {
        // Unlike most flags here, fixed defaults to 0.
        return PreferenceUtils.getInt(context, "user_setting", "fixed", 0);
    }

    /**
     * 通知设置显示类型保存
     */
    public static void setDesktopShow(Context context, int type) {
        PreferenceUtils.putInt(context,"user_setting", "desktopShow", type);
    }

    public static int getDesktopShow(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "desktopShow", 0);
    }

    public static void setLockScreenTrafficSetting(Context context, int setting) {
        PreferenceUtils.putInt(context, "user_setting", "lockScreenTrafficSetting", setting);
    }

    public static int getLockScreenTrafficSetting(Context context) {
        return PreferenceUtils.getInt(context,"user_setting","lockScreenTrafficSetting",0);
    }

    public static void setCopySetting(Context context, int setting) {
        PreferenceUtils.putInt(context,"user_setting", "copySetting", setting);
    }

    public static int getCopySetting(Context context) {
        return PreferenceUtils.getInt(context, "user_setting", "copySetting", 1);
    }

    /**
     * 保存用户设置信息 139邮箱开启或关闭
     */
    public static void setMail139(Context context, boolean bool) {
        PreferenceUtils.putBoolean(context,"user_setting", "mail139", bool);
    }

    /**
     * 获取用户设置信息 139邮箱开启或关闭
     */
    public static boolean getMail139(Context context) {
        // Defaults to true, so this setting counts as on until it is turned off.
        return PreferenceUtils.getBoolean(context, "user_setting", "mail139", true);
    }

    /**
     * 保存用户设置信息 139邮箱开启或关闭
     */
    public static void setMail1392(Context context, boolean bool) {
        // Writes the same mail139 key as setMail139, so both setters and both getters share one
        // stored value.
        PreferenceUtils.putBoolean(context,"user_setting", "mail139", bool);
    }

    /**
     * 获取用户设置信息 139邮箱开启或关闭
     */
    public static boolean getMail1392(Context context) {
        return PreferenceUtils.getBoolean(context, "user_setting", "mail139", true);
    }
}
