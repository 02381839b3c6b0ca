/*
 * Describes one usage resource for a phone number: its name, its total and used amounts as numeric
 * strings, a unit, a validity period, a type and a scope. The amounts default to "0" and are
 * parsed only by getUsagePercent. ofType builds an instance of the ZeroValueBean subclass with
 * only the type set. getAllUse, getHasUse, isCorrectable and toString stay overridable for such
 * subclasses.
 */
package com.sydarix.businesslogicproject.bean;

import java.io.Serializable;

/**
 * <p>Title: TrafficInfo.java</p>
 */
public class TrafficInfo implements Serializable {
    /**
     * 资源名
     */
    private String name;
    /**
     * 总量
     */
    private String allUse ="0";
    /**
     * 已使用量
     */
    private String hasUse ="0";
    /**
     * 单位
     */
    private String unit;
    /**
     * 更新时间
     */
    private String updateDate;
    /**
     * 电话号码
     */
    private String telNum;
    /**
     * 着手时间
     */
    private String starttime;
    /**
     * 终了时间
     */
    private String endTime;
    /**
     * 备注
     */
    private String remark;
    /**
     * 类型
     */
    private String type;
    /**
     * 范围
     */
    private int scope;
    
    private String category;
    
    private double rate;
    private int count;
    private String info;
    

 


	public final double getRate() {
		return rate;
	}

	public final void setRate(double rate) {
		this.rate = rate;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getInfo() {
		return info;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final int getScope() {
        return scope;
    }

    public final void setScope(int scope) {
        this.scope = scope;
    }

    public final String getStarttime() {
        return starttime;
    }

    public final void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Parses both amounts as floats and truncates used/total×100 toward zero, e.g. hasUse "30" and
     * allUse "120" give 25. With a total of "0", a non-zero use yields Infinity, which the cast
     * turns into Integer.MAX_VALUE, while 0/0 yields NaN, which casts to 0. A non-numeric or null
     * amount throws.
     */
    public final int getUsagePercent() {
        return (int) ( Float.valueOf(hasUse)/Float.valueOf(allUse) * 100);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Not final, unlike most accessors here, so a subclass may supply its own total and used
     * amounts.
     */
    public String getAllUse() {
        return allUse;
    }

    public final void setAllUse(String allUse) {
        this.allUse = allUse;
    }

    public String getHasUse() {
        return hasUse;
    }

    public final void setHasUse(String hasUse) {
        this.hasUse = hasUse;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getUpdateDate() {
        return updateDate;
    }

    public final void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public final String getTelNum() {
        return telNum;
    }

    public final void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    /**
     * Sets type through the field rather than the setter; every other field is left as the
     * ZeroValueBean constructor leaves it.
     */
    public static TrafficInfo ofType(String type) {
        final TrafficInfo bean = new ZeroValueBean();
        bean.type = type;
        return bean;
    }

    /**
     * 是否是待计算值
     * @return true false
     */
    public boolean isCorrectable() {
        // Always false for a plain TrafficInfo; the method is not final, so a subclass can report
        // true.
        return false;
    }

    @Override
    public String toString() {
        return "TrafficInfo [name=" + name
                + ", allUse=" + allUse + ", hasUse=" + hasUse 
                + ", unit=" + unit + ", updateDate=" + updateDate
                + ", telNum=" + telNum + ", starttime=" + starttime
                + ", endTime=" + endTime + ", remark=" + remark 
                + ", type="+type + ", scope=" + scope + "]";
    }
}
