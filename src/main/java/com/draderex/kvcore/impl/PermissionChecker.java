/*
 * Turns an app's requested permissions into a list of numbered groups written into a text buffer.
 * Each group index pairs an array of permission names in permissionGroups with a label in
 * groupNames, so the two arrays must stay the same length and in the same order. appendPermissions
 * writes one entry for each group that any requested permission belongs to, using the index as the
 * id.
 */
package com.draderex.kvcore.impl;

import android.content.pm.PackageInfo;

/**
 * PermissionChecker将PackageInfo中的权限信息转换为权限组的表示。
 * <p>
 * PermissionChecker以数组列表的结构保存权限组和Android权限的对应关系，通过名称进行匹配。
 * 权限ID和权限名称一一对应。
 * 
 */
final class PermissionChecker {
	public static final String[] internetPermissions = {
		"android.permission.INTERNET"
	};
	public static final String[] smsPermissions = new String[] {"android.permission.READ_SMS",
		"android.permission.WRITE_SMS","android.permission.RECEIVE_SMS"};
	public static final String[] contactsPermissions = {"android.permission.READ_CONTACTS",
		"android.permission.WRITE_CONTACTS"};
	public static final String[] callLogPermissions = {"android.permission.READ_CALL_LOG",
		"android.permission.WRITE_CALL_LOG"};
	public static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
		"android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_LOCATION"};
	public static final String[] phoneStatePermissions = {"android.permission.READ_PHONE_STATE"};
	public static final String[] sendSmsPermissions = {"android.permission.SEND_SMS"};
	public static final String[] callPhonePermissions = {"android.permission.CALL_PHONE"};
	public static final String[] modifyPhonePermissions = {"android.permission.READ_PHONE_STATE",
		"android.permission.MODIFY_PHONE_STATE"};
	public static final String[] outgoingCallsPermissions = {"android.permission.PROCESS_OUTGOING_CALLS"};
	public static final String[] networkPermissions = {"android.permission.CHANGE_NETWORK_STATE",
		"android.permission.ACCESS_NETWORK_STATE","android.permission.CHANGE_WIFI_STATE",
		"android.permission.ACCESS_WIFI_STATE"};
	/**
	 * The position in this array is the id written to the output, and it must match the position
	 * of the label in groupNames.
	 */
	private static final String[][] permissionGroups = {
		internetPermissions, internetPermissions,
		smsPermissions,
		contactsPermissions,
		callLogPermissions,
		locationPermissions,
		phoneStatePermissions,
		sendSmsPermissions,
		callPhonePermissions,
		modifyPhonePermissions,
		outgoingCallsPermissions
	};
	private static final String[] groupNames = {
		"GPRS上网",//internet
		"Wifi上网",//wifi
		"读取短信记录",//sms
		"读取通讯录",//contacts
		"读取通话记录",//call_log
		"获取用户位置",//location
		"读取手机IMEI",//phone_state
		"发送短信",//send_msg
		"电话控制",//call_phone
		"通话状态",//modify_phone
		"通话监听"//outgoingcalls
	};
	public static void appendPermissions(final PackageInfo anInfo, final StringBuilder infoSb){
		infoSb.append("perm:[");
		for(int i = 0; i < permissionGroups.length; i++){
			boolean match = false;
			// The match flag stops the search over requested permissions after the first hit, so a
			// group appears at most once even if several of its permissions are requested.
			for(int j = 0; !match && anInfo.requestedPermissions != null
					&& j < anInfo.requestedPermissions.length; j++){
				final String requestedPermission = anInfo.requestedPermissions[j];
				// A permission listed in several groups, such as READ_PHONE_STATE in groups 6 and
				// 9, adds an entry for each of them.
				for(final String perm : permissionGroups[i]){//tell if in a group
					if(perm.equals(requestedPermission)){
						match = true;
						// Requesting READ_SMS, for example, writes {id:2,name:"读取短信记录"}, with a
						// trailing comma that is kept.
						infoSb.append("{id:");
						infoSb.append(i);
						infoSb.append(",name:\"");
						infoSb.append(groupNames[i]);
						infoSb.append("\"},");
						break;
					}
				}//for perm
			}//for j
		}//for i
		// The section ends with a comma, like every entry, which scan relies on when it trims the
		// last character.
		infoSb.append("],");
	}
}
