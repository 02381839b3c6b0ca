/*
 * Mutable record of one spread entry: time, phone number, state, rank, spread count, user phone, a
 * name, and a success count. Only some fields have getters; the rest can be read only through
 * toString.
 */
package com.sydarix.businesslogicproject.bean;

public final class UserSpread {

	private String spreadTime;
	private String phoneNo;
	private String state;
	private int rankNo;
	private int spreadNum;
	private String userTel;
	/**
	 * Starts as an empty string rather than null, unlike the other string fields.
	 */
	private String spreadName =""; 
	private int sucessNum;
	
	/**
	 * sucessNum, like spreadTime, can be set but has no getter.
	 */
	public final void setSucessNum(int sucessnum){
		this.sucessNum = sucessnum;
	}

	public final String getUserTel() {
		return userTel;
	}

	public final void setUserTel(String usertel) {
		this.userTel = usertel;
	}

	public final int getRankNo() {
		return rankNo;
	}

	public final void setRankNo(int rankno) {
		this.rankNo = rankno;
	}

	public final int getSpreadNum() {
		return spreadNum;
	}

	public final void setSpreadNum(int spreadnum) {
		this.spreadNum = spreadnum;
	}

	public final void setSpreadTime(String spreadTime) {
		this.spreadTime = spreadTime;
	}

	public final String getPhoneNo() {
		return phoneNo;
	}

	public final void setPhoneNo(String phoneno) {
		this.phoneNo = phoneno;
	}

	public final String getState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getSpreadName() {
		return spreadName;
	}

	public final void setSpreadName(String spreadName) {
		this.spreadName = spreadName;
	}


	@Override
	public final String toString() {
		return "UserSpread [spreadtime=" + spreadTime + ", phoneno="
				+ phoneNo + ", state=" + state + ", rankno="
				+ rankNo + ", spreadnum=" + spreadNum + ", usertel="
				+ userTel + ", spreadname=" + spreadName  
			+ ", sucessnum=" + sucessNum+"]";
	}
	
}
