/*
 * Carries one day's mobile traffic totals: data traffic and lock-screen traffic, each as a raw
 * long and as text with a unit, plus a free-form string in data. The raw and unit-text values are
 * set separately, so nothing keeps the pair for each kind of traffic in step. uid can only be set,
 * never read back, and the two month totals appear only in toString.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * <p>
 * Description: 每日流量统计
 * </p>
 */
public final class TrafficDailyReport {

    private int uid;
    private long gprsTrafficTotal;
    private String gprsTrafficTotalWithUnit;
    private long lockScreenTrafficTotal;
    private String lockScreenTrafficTotalUnit;
    /**
     * Nothing in this class writes these two month totals, so they keep their default 0 and only
     * show up in toString.
     */
    private long thisMonthGprsTrafficAll;
    private long thisMonthLockTrafficAll;
    private String data;

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final long getLockScreenTrafficTotal() {
        return lockScreenTrafficTotal;
    }

    public final void setLockScreenTrafficTotal(long lockScreenTrafficTotal) {
        this.lockScreenTrafficTotal = lockScreenTrafficTotal;
    }

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final long getGprsTrafficTotal() {
        return gprsTrafficTotal;
    }

    public final void setGprsTrafficTotal(long gprsTrafficTotal) {
        this.gprsTrafficTotal = gprsTrafficTotal;
    }

    public final String getGprsTrafficTotalWithUnit() {
        return gprsTrafficTotalWithUnit;
    }

    public final void setGprsTrafficTotalWithUnit(String gprsTrafficTotalWithUnit) {
        this.gprsTrafficTotalWithUnit = gprsTrafficTotalWithUnit;
    }

    public final String getLockScreenTrafficTotalUnit() {
        return lockScreenTrafficTotalUnit;
    }

    public final void setLockScreenTrafficTotalUnit(
            String lockScreenTrafficTotalUnit) {
        this.lockScreenTrafficTotalUnit = lockScreenTrafficTotalUnit;
    }

    @Override
    public final String toString() {
        return "TrafficDailyResport [uid=" + uid
                + ", gprsTrafficTotal=" + gprsTrafficTotal
                + ", gprsTrafficTotalWithUnit=" + gprsTrafficTotalWithUnit
                + ", lockScreenTrafficTotal=" + lockScreenTrafficTotal
                + ", lockScreenTrafficTotalUnit=" + lockScreenTrafficTotalUnit
                + ", thisMonthGprsTrafficAll=" + thisMonthGprsTrafficAll
                + ", thisMonthLockTrafficAll=" + thisMonthLockTrafficAll
                + ", data=" + data + "]";
    }

}
