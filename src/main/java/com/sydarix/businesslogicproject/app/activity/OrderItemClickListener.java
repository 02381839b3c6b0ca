/*
 * Opens OrderTrafficToCharge for the tapped entry of an order-center list. The tapped position
 * picks a SettingsInfo from items, and its fields are packed into a Bundle of extras. index is
 * fixed when the listener is built and passed through unchanged. The phone number comes from the
 * activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

final class OrderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OrderTrafficCenter activity;
  private final List items;
  private final int index;

  OrderItemClickListener(OrderTrafficCenter paramOrderTrafficCenter, List paramList, int paramInt)
  {
    this.activity = paramOrderTrafficCenter;
    this.items = paramList;
    this.index = paramInt;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions map straight to items, so items must be the list backing this adapter view, in the
    // same order.
    SettingsInfo localSettingsInfo = (SettingsInfo)this.items.get(paramInt);
    Intent localIntent = new Intent(this.activity, OrderTrafficToCharge.class);
    Bundle localBundle = new Bundle();
    // Keys and getters do not match by name; for example "name" comes from getUrl and "price" from
    // getContent. Change any key only together with the code that reads these extras.
    localBundle.putString("id", localSettingsInfo.getDeviceId());
    localBundle.putInt("index", this.index);
    localBundle.putInt("flag", localSettingsInfo.getVersionCode());
    localBundle.putInt("type", localSettingsInfo.getStatus());
    localBundle.putString("name", localSettingsInfo.getUrl());
    localBundle.putString("detail", localSettingsInfo.getTitleText());
    localBundle.putString("price", localSettingsInfo.getContent());
    localBundle.putString("simpleName", localSettingsInfo.getLabel());
    localBundle.putString("phoneNum", this.activity.phoneNumber);
    localBundle.putString("Orderway", localSettingsInfo.getImageUrl());
    localBundle.putString("Ordercode", localSettingsInfo.getLinkUrl());
    localBundle.putInt("is4g", localSettingsInfo.getPageCount());
    localBundle.putInt("scope", localSettingsInfo.getInterval());
    localBundle.putString("period", localSettingsInfo.getBeginDate());
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
