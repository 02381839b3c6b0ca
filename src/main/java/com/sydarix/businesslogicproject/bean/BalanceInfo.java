/*
 * Holds one phone number's call-charge balance as plain strings: the number, when the figures were
 * updated, the amount used and the amount left. All four values are stored as text without parsing
 * or checks, so any numeric work on them is left to callers. toString prints every field, which
 * makes instances readable in logs.
 */
package com.sydarix.businesslogicproject.bean;

/**
 * 话费余额
 */
public final class BalanceInfo {
    /**
     * 电话号码
     */
    private String telnum;
    /**
     * 更新时间
     */
    private String updateDate;
    /**
     * 已使用话费
     */
    private String hasUse;
    /**
     * 剩余话费
     */
    private String remain;

    public final String getTelnum() {
        return telnum;
    }

    public final void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public final String getUpdateDate() {
        return updateDate;
    }

    public final void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public final String getHasUse() {
        return hasUse;
    }

    public final void setHasUse(String hasUse) {
        this.hasUse = hasUse;
    }

    public final String getRemain() {
        return remain;
    }

    public final void setRemain(String remain) {
        this.remain = remain;
    }

    @Override
    public final String toString() {
        return "BalanceInfo [telnum=" + telnum + ", updateDate=" + updateDate
                + ", hasUse=" + hasUse + ", remain=" + remain + "]";
    }
}
