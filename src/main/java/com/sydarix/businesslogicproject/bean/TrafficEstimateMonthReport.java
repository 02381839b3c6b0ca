/*
 * Holds one entry of a monthly traffic estimate: a day id, a date string, and traffic totals split
 * into busy and free parts plus an overall total. monthId and busyTrafficTotal are never assigned
 * here and are read only by toString.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * <p>
 * Description: 每月流量统计预估
 * </p>
 */
public final class TrafficEstimateMonthReport {

    private int daysId;
    private int monthId;
    private String date;
    private long busyTrafficTotal;
    private long freeTrafficTotal;
    private long trafficTotal;

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * The getter and setter box and unbox the primitive field, so passing null to the setter
     * throws NullPointerException.
     */
    public final Long getFreeTrafficTotal() {
        return freeTrafficTotal;
    }

    public final void setFreeTrafficTotal(Long freeTrafficTotal) {
        this.freeTrafficTotal = freeTrafficTotal;
    }

    public final void setDaysId(int daysId) {
        this.daysId = daysId;
    }

    public final long getTrafficTotal() {
        return trafficTotal;
    }

    public final void setTrafficTotal(long trafficTotal) {
        this.trafficTotal = trafficTotal;
    }

    @Override
    public final String toString() {
        return "TrafficEstimateMonthReport [daysId="
                + daysId + ", monthId=" + monthId
                + ", date=" + date
                + ", busyTrafficTotal=" + busyTrafficTotal
                + ", freeTrafficTotal=" + freeTrafficTotal
                + ", TrafficTotal="
                + trafficTotal + "]";
    }

}
