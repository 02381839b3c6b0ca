/*
 * Mutable record of one group entry: an int id plus name, description, sequence, logo address and
 * release date, all held as strings.
 */
package com.sydarix.businesslogicproject.bean;

public class OrderGroupBean {
	
	private int id;
	
	private String busgroupname;
	
	private String desc;//组简介
	
	/**
	 * seq is a String, so any ordering by it is textual: "10" sorts before "9".
	 */
	private String seq;
	
	private String logourl;//图片地址
	
	private String releasedate;// 发布日期

	public void setId(int id) {
		this.id = id;
	}

	public String getBusgroupname() {
		return busgroupname;
	}

	public void setBusgroupname(String busgroupname) {
		this.busgroupname = busgroupname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	/**
	 * toString is the only member here that reads id, seq and releasedate.
	 */
	@Override
	public String toString() {
		return "OrderGroupBean [id=" + id + ", busgroupname=" + busgroupname
				+ ", desc=" + desc + ", seq=" + seq + ", logourl=" + logourl
				+ ", releasedate=" + releasedate + "]";
	}
	
	
}
