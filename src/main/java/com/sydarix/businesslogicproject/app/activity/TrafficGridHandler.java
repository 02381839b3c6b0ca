/*
 * UI handler that builds one section of the order screen for each message whose what is 26214. It
 * inflates a title row and a four-column grid of the section's settings, then appends both to the
 * owner's container, so sections appear in the order their messages arrive. Each grid gets its own
 * TrafficItemClickListener carrying that section's list and index.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.TrafficPackageAdapter;
import com.sydarix.businesslogicproject.app.view.MyGridView;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.ArrayList;

final class TrafficGridHandler extends Handler {

	final OrderMobileTrafficActivity owner;
	
	TrafficGridHandler(OrderMobileTrafficActivity owner) {
		this.owner = owner;
	}

	@Override
    public final void handleMessage(Message message) {
        if (message.what == 26214) {
        	
        	@SuppressWarnings("unchecked")
            ArrayList<SettingsInfo> settingList = (ArrayList<SettingsInfo>)message.obj;
            
            int sectionIndex = message.arg2;

            // 添加当前分类的模块
            
            // 标题单元初始化

            View titleItem = LayoutInflater.from(owner.getApplicationContext()).inflate(R.layout.order_mobile_traffic_item_title, null);

            TextView titleText = (TextView) titleItem.findViewById(R.id.TextView_item_title);

            // Title backgrounds cycle through titleImages by section index; with 3 images, index 4
            // uses image 1.
            titleText.setBackgroundResource(OrderMobileTrafficActivity.titleImages[sectionIndex % OrderMobileTrafficActivity.titleImages.length]);

            // The title text comes from the first entry, so the list must hold at least one entry.
            titleText.setText(settingList.get(0).getKeyword());

            // 初始化网格
            
            MyGridView sectionGrid = new MyGridView(owner.getApplicationContext());

            sectionGrid.setNumColumns(4);

            sectionGrid.setAdapter(new TrafficPackageAdapter(owner.getApplicationContext(), settingList, sectionIndex));

            // A transparent selector removes the grid's default press highlight.
            sectionGrid.setSelector(android.R.color.transparent);

            // 绑定单元的点击事件和参数

            sectionGrid.setOnItemClickListener(new TrafficItemClickListener(this, settingList, sectionIndex));

            // 绑定网格到总容器
            
            owner.container.addView(titleItem);

            owner.container.addView(sectionGrid);
        }
    }
	
}
