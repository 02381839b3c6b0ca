/*
 * Mutable record of a user's phone number, an invitation string and tips, with non-final
 * accessors.
 */
package com.sydarix.businesslogicproject.bean;

public class UserInfo {

	private String usertel;
	private String invitation;
	private String tips;
	
	public String getInvitation() {
		return invitation;
	}

	public void setInvitation(String invitation) {
		this.invitation = invitation;
	}

	public String getUserTel() {
		return usertel;
	}

	public void setUserTel(String usertel) {
		this.usertel = usertel;
	}
	
	

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	/**
	 * Prints only the phone number; invitation and tips are left out.
	 */
	@Override
	public String toString() {
		return "UserInfo [telnum=" + usertel + "]";
	}
	
}
