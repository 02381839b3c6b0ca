/*
 * Asks the server whether a newer app version exists. It builds a JSON body holding the stored
 * phone number, the current version and a channel code from the manifest meta-data, and sends it
 * through ServerApi as UpgradeAction/getNewVersion. A success reply is parsed with Gson; any other
 * status is passed to WebServiceErrors. The caller gets the parsed UpdateApplicationInfo, or the
 * empty one created at the start.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.WebServiceErrors;
import com.sydarix.common.PreferenceUtils;

import org.json.JSONObject;

public final class VersionChecker implements ResultFetcher {

	private Context context;

	public VersionChecker(Context context) {
		this.context = context;
	}

	@Override
	public final UpdateApplicationInfo fetch(String currentVersion) throws Exception {
		UpdateApplicationInfo info = new UpdateApplicationInfo();
		
		JSONObject jsobj = new JSONObject(); 
		
		// The phone number comes from the preference file named by the netmonitor string resource,
		// and is empty when none has been stored.
		String phone = PreferenceUtils.getString(context, context.getResources().getString(R.string.netmonitor), "phoneNum", "");
    	
    	// GET_META_DATA is required for metaData to be filled in; the channel code is read from
    	// the application's manifest meta-data entry.
    	ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
        String msg = appInfo.metaData.getString("UMENG_CHANNEL");
		
		jsobj.put("usertel", phone);
		jsobj.put("versionnow", currentVersion);
		jsobj.put("channelcode", msg);
		
		System.out.println("版本更新请求:"+jsobj.toString());
		
		ServerApi api = new ServerApi();
		
		String[] newRecs = api.uploadData(context, "UpgradeAction","getNewVersion", jsobj.toString());
		
		System.out.println("版本更新返回:"+newRecs.toString());
		
		// The reply array carries a status at index 1 and, when that status equals "1", a JSON
		// payload at index 2 that Gson maps onto UpdateApplicationInfo. Any other status goes to
		// WebServiceErrors, and the empty info object is returned.
		if(newRecs!=null && newRecs[1].equals("1")){
			Gson gson = new Gson();
			info  =  gson.fromJson(newRecs[2],UpdateApplicationInfo.class);
		}else{
			WebServiceErrors.reportError(newRecs[1]);
		}
		
		return info;
	}

}
