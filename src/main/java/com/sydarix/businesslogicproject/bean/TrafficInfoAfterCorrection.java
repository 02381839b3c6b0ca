/*
 * Holds a resource's display figures as floats: the reported used amount, the total, and a
 * separate correction that callers build up with addInstrument. Corrected readings add the
 * correction to the used amount and round through CommonUtils.formatDecimal. The corrected
 * percentage and the remaining difference are derived from that value. clearInstrument resets only
 * the correction, so the reported use survives a new correction pass.
 */
package com.sydarix.businesslogicproject.bean;

import com.sydarix.common.CommonUtils;

/**
 * <p>
 * Description: 显示用流量信息
 * </p>
 */
public class TrafficInfoAfterCorrection {
    
    /** 今日已用*/
    private float hasUseOfToday;

    /** 校正后已用使用量 */
    private float instrument;

    /** 已使用量 */
    private float hasUse;

    /** 总量 */
    private float allUse;

    /** 标准资源名 */
    private String name;

    /** 数据更新时间 */
    private String  updateTime;

    /** 资源分类 */
    private CorrectionType type;

    public float getHasUse() {
        return hasUse;
    }

    public final void setHasUse(float hasUse) {
        this.hasUse = hasUse;
    }

    public float getAllUse() {
        return allUse;
    }

    public final void setAllUse(float allUse) {
        this.allUse = allUse;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setHasUseOfToday(float hasUseOfToday){
        this.hasUseOfToday = hasUseOfToday;
    }
    /**
     * 添加已使用值
     * @param instrument 流量
     */
    public final void addInstrument(float instrument) {
        // Accumulates rather than replaces: adding 10 and then 5 leaves a correction of 15 until
        // clearInstrument.
        this.instrument += instrument;
    }

    /**
     * 校验后已使用值
     * @return 校验完以后值
     */
    public float getCorrectedUse() {
        // The sum is rounded through formatDecimal's text and parsed back, so its rounding rule
        // applies to every corrected value.
        return Float.valueOf(CommonUtils.formatDecimal(hasUse + instrument));
    }

    /**
     * 获取校验后使用百分比
     * @return 百分比
     */
    public final int getCorrectedPercent() {
        // Rounds to the nearest int, e.g. a corrected use of 50 against a total of 200 gives 25. A
        // total of 0 gives Infinity or NaN, which Math.round maps to an extreme int or to 0.
        return Math.round(getCorrectedUse() / allUse * 100);
    }

    /**
     * 获取校验前使用百分比
     * @return 百分比
     */
    public final int getUncorrectedPercent() {
        // Same formula on hasUse alone, ignoring any correction.
        return Math.round(hasUse / allUse * 100);
    }
    public final float getDifference() {
        float toDouble = 0;
        try {
            // Remaining amount after correction, rounded through formatDecimal. Any exception
            // while formatting or parsing is swallowed and 0 is returned, so 0 can mean either
            // nothing left or a failed parse.
            toDouble = Float.parseFloat(CommonUtils.formatDecimal(allUse - getCorrectedUse()));
        } catch (Exception e) {
        }
        return toDouble;
    }
    /**
     * 是否含有计算值
     * @return true or false
     */
    public final boolean hasInstrument() {
        // Exact float comparison: corrections that cancel out, such as +5 then -5, report false.
        return instrument != 0;
    }

    /**
     * 是否是待计算值
     * @return true false
     */
    public boolean isCorrectable() {
        return false;
    }

    /**
     * 初始化校正值，保留已使用值
     */
    public final void clearInstrument() {
        instrument = 0;
    }

    /**
     * 获取类型
     * @return Type
     */
    public final CorrectionType getType() {
        return type;
    }

    /**
     * 设置类型
     * @param type Type
     */
    public final void setType(CorrectionType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TrafficInfoAfterCorrection [hasUseOfToday="+hasUseOfToday+", instrement=" + instrument + ", hasUse=" + hasUse
                + ", AllUse=" + allUse + ", name=" + name
                + ", updateTime=" + updateTime + ", type=" + type + ",persentAfterCorrection="+getCorrectedPercent()
                + "]";
    }
    /** 流量校正类型 */
    public enum CorrectionType {
        COUNTRY,
        PROVINCE,
        SYWPACKAGE,
        DIAN_XIANG,
    }

}
