/*
 * Fetches two values from the spread service. First it reads the "optionvalue" switch from
 * switchs.do into the get_button_contrl preference. Then it posts the user's phone number to
 * getSpreadInfo.do and, if the reply is non-empty, turns it into a DataItem. The DataItem is
 * handed to SpreadMessageTask through the activity's uiHandler for display.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.TextUtils;

import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.DataItem;
import com.sydarix.businesslogicproject.dialog.NetworkUtil;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SpreadInfoTask
  implements Runnable
{
  final DialTrafficActivity activity;
  private final String userTel;

  SpreadInfoTask(DialTrafficActivity activity, String userTel)
  {
    this.activity = activity;
    this.userTel = userTel;
  }

  @Override
  public final void run()
  {
    // Stays 0 when the switch reply cannot be parsed, so 0 is what gets stored in that case.
    int optionValue = 0;
    JSONObject request = new JSONObject();
    try
    {
      request.put("platform", 0);
      request.put("userTel", this.userTel);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Both endpoints share the SPREAD_URL base. The switch request sends an empty body, while the
    // spread request sends the JSON built above.
    String switchResponse = NetworkUtil.post(AppTextProvider.getInstance(this.activity.appContext).getText(ConfigKey.SPREAD_URL) + "switchs.do", "");
    try
    {
      // optionvalue arrives as a string. For example, {"optionvalue":"1"} stores 1, while a
      // missing key or non-numeric text leaves 0.
      optionValue = Integer.parseInt(new JSONObject(switchResponse).getString("optionvalue"));
    }
    catch (JSONException | NumberFormatException e)
    {
      e.printStackTrace();
      System.out.println("###################" + e.toString());
    }
    System.out.println("###################optionvalue:" + optionValue);
    PreferenceUtils.putInt(this.activity.appContext, "property_name", "get_button_contrl", optionValue);
    String spreadResponse = NetworkUtil.post(AppTextProvider.getInstance(this.activity.appContext).getText(ConfigKey.SPREAD_URL) + "getSpreadInfo.do", request.toString());
    System.out.println("qwer:" + spreadResponse);
    // An empty or null reply posts nothing, so no message can appear on the UI.
    if ((spreadResponse != null) && (!TextUtils.isEmpty(spreadResponse)))
    {
      DataItem item = new DataItem();
      try
      {
        // Fields are copied in order: message_dec becomes the name and url_add becomes the desc.
        // If parsing fails partway, the item keeps whatever was set before the failure and is
        // still posted.
        JSONObject response = new JSONObject(spreadResponse);
        item.setId(response.getInt("id"));
        item.setName(response.getString("message_dec"));
        item.setDesc(response.getString("url_add"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      this.activity.uiHandler.post(new SpreadMessageTask(this, item));
    }
  }
}
