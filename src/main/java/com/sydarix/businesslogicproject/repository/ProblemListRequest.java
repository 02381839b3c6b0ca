/*
 * Fetches today's problem list for the logged-in user. loadAll sends the phone number that login
 * cached in ServerApi.cachedValue, today's date and page 1 to the getInfoAction getproblemlist
 * method. It then parses the reply array with Gson into SessionInfo objects.
 */
package com.sydarix.businesslogicproject.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.sydarix.businesslogicproject.bean.SessionInfo;
import com.sydarix.businesslogicproject.dialog.ServerApi;
import com.sydarix.businesslogicproject.dialog.WebServiceErrors;
import com.sydarix.common.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ProblemListRequest extends ItemListLoader
{

	protected ProblemListRequest(Context context)
	{
		super(context);
	}

	@Override
	public final ArrayList<SessionInfo> loadAll() throws Exception
	{
		ArrayList<SessionInfo> sessionArr = null;
		String methodName = "getproblemlist";
		String filterName = "getInfoAction";

		JSONObject object = new JSONObject();
		object.put("userTel", ServerApi.cachedValue);
		object.put("date", CommonUtils.getToday());
		// Only the first page is requested here.
		object.put("pageno", "1");

		String jsonData = object.toString();

		ServerApi serverApi = new ServerApi();
		String strings[] = serverApi.uploadData(context, filterName, methodName,
		        jsonData);

		boolean b = strings != null;
		// Only status "1" counts as success here, unlike the below-10 test in the login and
		// complaint requests; for example, "2" goes to reportError, and the method returns null.
		if (b && strings[1].equals("1"))
		{
			ArrayList<SessionInfo> arrayList = new ArrayList<SessionInfo>();
			Gson gson = new Gson();
			// The TypeToken subclass keeps the generic element type at runtime, so Gson builds
			// SessionInfo objects instead of generic maps.
			Type type = new ProblemListTypeToken(this).getType();
			sessionArr = gson.fromJson(strings[2], type);

		}
		else
		{
			String errorCode = strings[1];
			WebServiceErrors.reportError(errorCode);
		}

		return sessionArr;
	}

}
