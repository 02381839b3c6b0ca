/*
 * Sends a user's complaint text to the server and returns the server's reply message. request
 * reads the saved phone number from the preferences file named by the netmonitor string resource.
 * It packs that number, the text and the app version into JSON and uploads it to the
 * ComplaintAction submitQuestion method.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.WebServiceErrors;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import org.json.JSONObject;

public final class ComplaintSubmitRequest extends RemoteRequestHandler
{

	protected ComplaintSubmitRequest(Context context)
	{
		super(context);
	}

	@Override
	public final String request(String number) throws Exception
	{
		String upToDateNum = "";
		String key = "phoneNum";

		JSONObject object = new JSONObject();
		String name = this.context.getResources()
		        .getString(R.string.netmonitor);
		// If no phone number has been saved, the empty-string default passed here is sent as
		// usertel.
		String userTel = PreferenceUtils.getString(this.context, name, key, "");
		object.put("usertel", userTel);
		object.put("content", number);
		object.put("appversion", CommonUtils.getVersionName(this.context));

		String jsonData = object.toString();

		String filterName = "ComplaintAction";
		String methodName = "submitQuestion";
		String strings[] = new ServerApi().uploadData(this.context, filterName, methodName,
		        jsonData);

		String errorCode;
		// strings[1] is a status code, and values below 10 mean success; strings[2] then holds
		// JSON with a message field. For example, "3" returns that message, while "12" goes to
		// reportError and the method returns "".
		if (strings != null
		        && Integer.valueOf(strings[1]) < 10)
		{
			JSONObject jsonObj = new JSONObject(strings[2]);
			upToDateNum = jsonObj.getString("message");
		}
		else
		{
			errorCode = strings[1];
			WebServiceErrors.reportError(errorCode);
		}

		return upToDateNum;
	}
}
