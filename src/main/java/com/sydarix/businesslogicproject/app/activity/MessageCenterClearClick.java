/*
 * Clears the message center. If none of the today, yesterday and earlier groups holds messages, it
 * only shows a toast. Otherwise it deletes everything in the message database. On success it
 * rebuilds the three groups, each with the entry from appendEmptyMessage, and sets new titles and
 * a new adapter. A failed delete shows a toast and leaves the list as it was.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.sydarix.businesslogicproject.app.adapter.MessageCenterAdapter;

import java.util.ArrayList;

final class MessageCenterClearClick implements OnClickListener {

	final MessageCenterActivity activity;

	MessageCenterClearClick(final MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		if (!activity.hasToday && !activity.hasYesterday
				&& !activity.hasEarlier) {
			Toast.makeText(activity.getApplicationContext(), "亲，已经没有消息了",
					Toast.LENGTH_LONG).show();
		} else {
			if (activity.messageDatabase.deleteAll()) {
				activity.todayGroup.clear();
				activity.yesterdayGroup.clear();
				activity.earlierGroup.clear();
				// Each group gets one entry from appendEmptyMessage after it is cleared; the calls
				// run in a different order from the groups, but every group gets its entry.
				MessageCenterActivity.appendEmptyMessage(activity, activity.yesterdayGroup);
				MessageCenterActivity.appendEmptyMessage(activity, activity.todayGroup);
				MessageCenterActivity.appendEmptyMessage(activity, activity.earlierGroup);
				// groupData is refilled in the order today, yesterday, earlier to match the titles
				// at indexes 0, 1 and 2.
				activity.groupData.clear();
				activity.groupData.add(activity.todayGroup);
				activity.groupData.add(activity.yesterdayGroup);
				activity.groupData.add(activity.earlierGroup);
				activity.groupTitles = new ArrayList<String>(3);
				activity.groupTitles.add("今天");
				activity.groupTitles.add("昨天");
				activity.groupTitles.add("更早");
				// The flags are reset before the adapter is built, so the adapter receives all
				// three as false.
				MessageCenterActivity.resetHasToday(activity, false);
				MessageCenterActivity.resetHasYesterday(activity, false);
				MessageCenterActivity.resetHasEarlier(activity, false);
				activity.adapter = new MessageCenterAdapter(
						activity.getApplicationContext(), activity.groupTitles,
						activity.groupData, activity.hasToday,
						activity.hasYesterday, activity.hasEarlier);
				activity.expandableListView.setAdapter(activity.adapter);
			} else {
				Toast.makeText(activity.getApplicationContext(), "删除失败",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
