/*
 * Opens OrderTrafficToCharge for the tapped plan, copying the plan's fields and the user's phone
 * number into the intent extras. The list and planIndex are fixed at construction, so positions
 * match only while the adapter shows the same list in the same order.
 */
package com.sydarix.androidbutler.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.OrderTrafficToCharge;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {

	final FeiXiangPlanActivity activity;

	private final List items;

	private final int planIndex;

	PlanItemClickListener(FeiXiangPlanActivity activity, List items,
			int planIndex) {
		this.activity = activity;
		this.items = items;
		this.planIndex = planIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes the captured list directly; a list shorter than the adapter's data
		// throws IndexOutOfBoundsException.
		SettingsInfo settings = (SettingsInfo) this.items.get(position);
		Intent intent = new Intent(this.activity, OrderTrafficToCharge.class);
		Bundle bundle = new Bundle();
		// Keys do not follow the getter names, for example "name" comes from getUrl and "Orderway"
		// from getImageUrl; anything reading these extras must use these exact keys.
		bundle.putString("id", settings.getDeviceId());
		bundle.putInt("index", this.planIndex);
		bundle.putInt("flag", settings.getVersionCode());
		bundle.putInt("type", settings.getStatus());
		bundle.putString("name", settings.getUrl());
		bundle.putString("detail", settings.getTitleText());
		bundle.putString("price", settings.getContent());
		bundle.putString("simpleName", settings.getLabel());
		bundle.putString("phoneNum", this.activity.userPhone);
		bundle.putString("Orderway", settings.getImageUrl());
		bundle.putString("Ordercode", settings.getLinkUrl());
		bundle.putInt("is4g", settings.getPageCount());
		bundle.putInt("scope", settings.getInterval());
		bundle.putString("period", settings.getBeginDate());
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}

}
