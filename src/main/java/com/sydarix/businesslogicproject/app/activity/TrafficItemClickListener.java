/*
 * Item click listener for one section grid. It looks up the tapped entry by position in that
 * section's list and opens OrderTrafficToCharge, packing the entry's fields, the section index and
 * the stored phone number into the intent extras.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

final class TrafficItemClickListener implements AdapterView.OnItemClickListener {

	final TrafficGridHandler owner;
	
	private final ArrayList<SettingsInfo> settingList;
	
	private final int sectionIndex;

	TrafficItemClickListener(TrafficGridHandler owner,
			ArrayList<SettingsInfo> sectionList, int sectionIndex) {
		this.owner = owner;
		this.settingList = sectionList;
		this.sectionIndex = sectionIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// 用户单击了当前分区中的某一单元
		
		SettingsInfo unitInfo = settingList.get(position);

        // position indexes settingList directly, so the grid adapter must show its entries in the
        // same order as this list.
        Intent intent = new Intent(owner.owner.getApplicationContext(), OrderTrafficToCharge.class);

        Bundle bundle = new Bundle();

        // The extra keys do not follow the getter names: the business id comes from getDeviceId
        // and the name from getUrl. The receiving screen depends on these exact key-to-getter
        // pairings.
        bundle.putString("id", unitInfo.getDeviceId());//业务id
        bundle.putInt("index", sectionIndex);// 业务所在的分区
        bundle.putInt("flag", unitInfo.getVersionCode());
        bundle.putInt("type", unitInfo.getStatus());
        bundle.putString("name", unitInfo.getUrl());//业务名
        bundle.putString("detail", unitInfo.getTitleText());//业务描述
        bundle.putString("price", unitInfo.getContent());//业务金额
        bundle.putString("simpleName", unitInfo.getLabel());//业务简称
        bundle.putString("phoneNum", PhoneNumberStore.getInstance(owner.owner.getApplicationContext()).getPhoneNum());//手机号码
        bundle.putString("Orderway", unitInfo.getImageUrl());
        bundle.putString("Ordercode", unitInfo.getLinkUrl());//业务代码
        bundle.putInt("is4g", unitInfo.getPageCount());
        bundle.putInt("scope", unitInfo.getInterval());
        bundle.putString("period", unitInfo.getBeginDate());

        intent.putExtras(bundle);

        // The screen is started from the owning activity rather than from the application context.
        owner.owner.startActivity(intent);
        
	}
}
