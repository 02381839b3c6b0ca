/*
 * Shows received messages in an expandable list with three fixed groups: today, yesterday and
 * earlier. Each group is loaded with RecordManager.getRecords using codes 1, 2 and 3, and each
 * record is wrapped in a one-entry map keyed by its id. A group with no records gets a single
 * placeholder with id 0 and the text "暂无消息". The hasToday, hasYesterday and hasEarlier flags are
 * passed to the adapter with the data. When opened from a notification, it expands the group that
 * matches the message's push date. Each entry increments a stored visit counter. Static
 * package-level helpers expose the flags and the placeholder builder to other classes.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.MessageCenterAdapter;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息页面 用于显示用户收到的消息列表信息
 * 
 */
public class MessageCenterActivity extends Activity {
	// 自定义标题栏
	private TitleBarViewForTwoButton titleBar;

	// 消息数据库句柄
	RecordManager messageDatabase;
	// 可折叠列表
	ExpandableListView expandableListView;
	
	// 今天消息列表
	private List<MessageCenter> todayMessages;
	// 昨天消息列表
	private List<MessageCenter> yesterdayMessages;
	// 更早消息列表
	private List<MessageCenter> earlierMessages;

	//是否存在今天消息
	boolean hasToday = false;
	//是否存在昨天消息
	boolean hasYesterday = false;
	//是否存在更早消息
	boolean hasEarlier = false;

	// 数据适配器
	MessageCenterAdapter adapter;
	// 分组标题
	List<String> groupTitles;
	// 今天消息分组
	List<Map<Long, MessageCenter>> todayGroup;
	// 昨天消息分组
	List<Map<Long, MessageCenter>> yesterdayGroup;
	// 更早消息分组
	List<Map<Long, MessageCenter>> earlierGroup;
	// 数据分组
	List<List<Map<Long, MessageCenter>>> groupData;

	// 清空后标记今天无消息
	static void resetHasToday(MessageCenterActivity activity, boolean value) {
		activity.hasToday = false;
	}

	// 清空后标记昨天无消息
	static void resetHasYesterday(MessageCenterActivity activity, boolean value) {
		activity.hasYesterday = false;
	}

	// 清空后标记更早无消息
	static void resetHasEarlier(MessageCenterActivity activity, boolean value) {
		activity.hasEarlier = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagecenter);
		// 自定义标题栏定义
		titleBar = (TitleBarViewForTwoButton) this
				.findViewById(R.id.relativeTitleBar);
		// 项目可折叠列表定义
		expandableListView = (ExpandableListView) this
				.findViewById(R.id.expandableListView);

		// Uses the application context so the singleton does not hold on to this activity.
		messageDatabase = RecordManager.getInstance(getApplicationContext());
		// 不显示分组指示图标
		expandableListView.setGroupIndicator(null);

		// Title order 0, 1, 2 must match the order of groupData and the indices passed to
		// expandGroup below.
		groupTitles = new ArrayList<String>(3);
		groupTitles.add("今天");
		groupTitles.add("昨天");
		groupTitles.add("更早");

		// 今天消息获取
		todayGroup = new ArrayList<Map<Long, MessageCenter>>();
		// Each record becomes its own map, e.g. a record with id 42 becomes {42: record}, so every
		// child row is one map.
		todayMessages = messageDatabase.getRecords(1);

		// 今天消息列表存在性判断
		if (todayMessages != null && todayMessages.size() > 0) {
			for (int i = 0; i < todayMessages.size(); i++) {
				MessageCenter s = todayMessages.get(i);
				Map<Long, MessageCenter> item = new HashMap<Long, MessageCenter>();
				item.put(s.getId(), s);
				todayGroup.add(item);
			}
			hasToday = true;
		} else {
			hasToday = false;
			// 如果不存在今天记录,则添加"暂无消息提示"
			addEmptyMessage(todayGroup);
		}

		// 昨天消息获取
		yesterdayGroup = new ArrayList<Map<Long, MessageCenter>>();
		yesterdayMessages = messageDatabase
				.getRecords(2);

		// 昨天消息列表存在性判断
		if (yesterdayMessages != null && yesterdayMessages.size() > 0) {
			for (int i = 0; i < yesterdayMessages.size(); i++) {
				MessageCenter s = yesterdayMessages.get(i);
				Map<Long, MessageCenter> item = new HashMap<Long, MessageCenter>();
				item.put(s.getId(), s);
				yesterdayGroup.add(item);
			}
			hasYesterday = true;
		} else {
			hasYesterday = false;
			// 如果不存在昨天记录,则添加"暂无消息提示"
			addEmptyMessage(yesterdayGroup);
		}

		// 更早消息获取
		earlierGroup = new ArrayList<Map<Long, MessageCenter>>();
		earlierMessages = messageDatabase
				.getRecords(3);

		// 更早消息列表存在性判断
		if (earlierMessages != null && earlierMessages.size() > 0) {
			for (int i = 0; i < earlierMessages.size(); i++) {
				MessageCenter s = earlierMessages.get(i);
				Map<Long, MessageCenter> item = new HashMap<Long, MessageCenter>();
				item.put(s.getId(), s);
				earlierGroup.add(item);
			}
			hasEarlier = true;
		} else {
			hasEarlier = false;
			// 如果不存在更早记录,则添加"暂无消息提示"
			addEmptyMessage(earlierGroup);
		}
		
		// Groups are added in the same order as groupTitles, so child list i belongs under title
		// i.
		groupData = new ArrayList<List<Map<Long, MessageCenter>>>();
		groupData.add(todayGroup);
		groupData.add(yesterdayGroup);
		groupData.add(earlierGroup);

		// The flags tell the adapter which groups hold only the placeholder, because a placeholder
		// group also has exactly one row.
		adapter = new MessageCenterAdapter(this.getApplicationContext(),
				groupTitles, groupData, hasToday, hasYesterday,
				hasEarlier);
		expandableListView.setAdapter(adapter);

		// 标题栏清空注册
		titleBar.setSecondButtonListener(new MessageCenterClearClick(this));
		// 获取通知栏消息对象
		MessageCenter message = (MessageCenter) this.getIntent()
				.getSerializableExtra("message");
		// 从其他地方点击进来
		if (message == null) {
			// Without a notification message, the today group is opened by default.
			expandableListView.expandGroup(0);
		}
		// 从通知栏点击进来
		else {
			// The first ten characters of pushtime are compared as a string with
			// CommonUtils.getToday() and getYesterday(); a date matching neither opens the earlier
			// group.
			String date = message.getPushtime().substring(0, 10);
			if (date != null) {
				// 定位到今天
				if (CommonUtils.getToday().equals(date)) {
					expandableListView.expandGroup(0);
				}
				// 定位到昨天
				else if (CommonUtils.getYesterday().equals(date)) {
					expandableListView
							.expandGroup(1);
				}
				// 定位到更早
				else {
					expandableListView.expandGroup(2);
				}
			}
		}

		// 进入消息中心次数统计
		Context cont = getApplicationContext();
		// Read, increment, write: the pre-increment stores the new value, e.g. a stored 4 becomes
		// 5.
		int count = PreferenceUtils
				.getInt(cont, "property_name", "messagecenter_enter_count", 0);
		PreferenceUtils.putInt(cont, "property_name",
				"messagecenter_enter_count", ++count);
	}

	/**
	 * Delegates to addEmptyMessage; the activity argument is not read.
	 */
	static void appendEmptyMessage(MessageCenterActivity activity, List<Map<Long, MessageCenter>> list) {
		addEmptyMessage(list);
	}

	/**
	 * Appends the placeholder row; id 0L is used both on the object and as its map key.
	 */
	static void addEmptyMessage(List<Map<Long, MessageCenter>> list) {
		Map<Long, MessageCenter> item = new HashMap<Long, MessageCenter>();
		MessageCenter m = new MessageCenter();
		m.setId(0L);
		m.setMessage("暂无消息");
		item.put(0L, m);
		list.add(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageCenterActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageCenterActivity");
		MobclickAgent.onPause(this);
	}
}
