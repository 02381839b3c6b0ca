/*
 * Serializable record of one product or activity entry: twenty string fields and an int status.
 * Values are stored exactly as given, with no parsing, trimming or checks, so dates, price and
 * heat level stay in whatever text form the supplier used and callers must convert them
 * themselves. Since every field is a String or an int, the whole object serializes without extra
 * handling.
 */
package com.sydarix.businesslogicproject.bean;

import java.io.Serializable;

public class NewActivityInfo  implements Serializable{

	/**
	 * imageUrl, picaddress, smallPic and pimage are separate fields; no getter falls back to
	 * another when its own field is null.
	 */
	private String imageUrl;

	 /**
	  * status defaults to 0 until setStatus is called, so a 0 cannot be told apart from a value
	  * that was never set.
	  */
	 private int status;
	 
     private String pname;//产品名称
	
     private String subname;
     
     private String pcode;//产品代码
     
     private String pdesc;//产品描述
     
     private String picaddress;
     
     /**
      * Dates are kept as raw strings; comparing them as text orders them correctly only if every
      * value uses the same fixed-width format.
      */
     private String releasedate;//发布日期
     
     private String begindate;//活动开始时间
     
     private String enddate;//活动结束时间
     
     private String orderway;
     
     private String ordercode;
     
     private String cancelway;
     
     private String cancelcode;
     
     private String hotlevel;//热度
     
     private String type;
     
     private String eventtype;
     
     private String smallPic;
     
     private String remark;
     
     /**
      * price is text, not a number; parse it before doing arithmetic.
      */
     private String price;
     
     private String pimage;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPimage() {
		return pimage;
	}

	public void setPimage(String pimage) {
		this.pimage = pimage;
	}

	public String getSmallPic() {
		return smallPic;
	}

	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}




	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getPicaddress() {
		return picaddress;
	}

	public void setPicaddress(String picaddress) {
		this.picaddress = picaddress;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	/**
	 * The summary leaves out imageUrl, status, remark, price and pimage, so those never appear in
	 * logged output.
	 */
	@Override
	public String toString() {
		return "NewActivityInfo [pname=" + pname + ", subname=" + subname
				+ ", pcode=" + pcode + ", pdesc=" + pdesc + ", picaddress="
				+ picaddress + ", releasedate=" + releasedate + ", begindate="
				+ begindate + ", enddate=" + enddate + ", orderway=" + orderway
				+ ", ordercode=" + ordercode + ", cancelway=" + cancelway
				+ ", cancelcode=" + cancelcode + ", hotlevel=" + hotlevel
				+ ", type=" + type + ", eventtype=" + eventtype + ", smallPic="
				+ smallPic + "]";
	}

	public String getSubname() {
		return subname;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}

	public String getOrderway() {
		return orderway;
	}

	public void setOrderway(String orderway) {
		this.orderway = orderway;
	}

	public void setCancelway(String cancelway) {
		this.cancelway = cancelway;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getCancelcode() {
		return cancelcode;
	}

	public void setCancelcode(String cancelcode) {
		this.cancelcode = cancelcode;
	}

	public String getHotlevel() {
		return hotlevel;
	}

	public void setHotlevel(String hotlevel) {
		this.hotlevel = hotlevel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
