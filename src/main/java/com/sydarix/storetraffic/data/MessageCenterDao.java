/*
 * Stores and reads message-center entries in TrafficDbHelper's messageCenterTable and tells the
 * app about changes through broadcasts. Each entry is saved with its type as an enum ordinal, and
 * reading maps that ordinal back through MessageCenter.MessageType.values(). The database handle
 * is fetched once in the constructor and fetched again through the inherited context whenever a
 * method finds it null.
 */
package com.sydarix.storetraffic.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class MessageCenterDao extends MessageStore {
	private SQLiteDatabase database;
	private Context appContext;

	public MessageCenterDao(Context paramContext) {
		super(paramContext);
		this.database = TrafficDbHelper.getDatabase(paramContext);
		this.appContext = paramContext;
	}

	/**
	 * Inserts the entry, then broadcasts a message_center intent and sets the message_red_point
	 * preference to true. Any exception, such as a null message or title, is printed, and the
	 * remaining steps do not run.
	 */
	@Override
	public final void addMessage(MessageCenter paramMessageCenter) {
		try {
			if (this.database == null)
				this.database = TrafficDbHelper.getDatabase(this.context);
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("message", paramMessageCenter.getMessage().toString());
			localContentValues.put("pushtime", paramMessageCenter.getPushtime());
			localContentValues.put("title", paramMessageCenter.getTitle().toString());
			localContentValues.put("type", Integer.valueOf(paramMessageCenter.getType().ordinal()));
			this.database.insert(TrafficDbHelper.messageCenterTable, null, localContentValues);
			appContext.sendBroadcast(new Intent("message_center"));
			PreferenceUtils.putBoolean(appContext, "property_name", "message_red_point", true);
		} catch (Exception localException) {
			localException.printStackTrace();

		}

	}

	/**
	 * Selects entries by filter code, newest id first. Code 1 gives today, 2 yesterday, and 3
	 * entries from neither day. Codes 4 and 5 give the entries sharing the latest pushtime with
	 * type 0 or type 2. The day filters compare the first ten characters of pushtime with the
	 * CommonUtils date string, so pushtime has to start with a date in that form. Any other code
	 * leaves the cursor null, and that failure, like any other error, makes the method return null
	 * instead of a list.
	 */
	@Override
	public final List<MessageCenter> getMessages(int paramInt) {
		List<MessageCenter> messagesList = null;
		try {
			messagesList = new ArrayList<MessageCenter>();
			if (this.database == null)
				this.database = TrafficDbHelper.getDatabase(this.context);
			Cursor localCursor = null;
			String[] arrayOfString1 = new String[5];
			arrayOfString1[0] = "id";
			arrayOfString1[1] = "message";
			arrayOfString1[2] = "pushtime";
			arrayOfString1[3] = "title";
			arrayOfString1[4] = "type";
			if (paramInt == 1)
				localCursor = this.database.query(TrafficDbHelper.messageCenterTable, arrayOfString1, "substr(pushtime,1,10)='" + CommonUtils.getToday() + "'", null, null,
						null, "id desc");
			if (paramInt == 3)
				localCursor = this.database
						.query(TrafficDbHelper.messageCenterTable, arrayOfString1, "substr(pushtime,1,10) not like '"
								+ CommonUtils.getToday() + "%' and substr(pushtime,1,10) not like '"
								+ CommonUtils.getYesterday() + "%'", null, null, null, "id desc");
			if (paramInt == 2)
				localCursor = this.database.query(TrafficDbHelper.messageCenterTable, arrayOfString1, "substr(pushtime,1,10)='"
						+ CommonUtils.getYesterday() + "'", null, null, null, "id desc");
			if (paramInt == 4)
				localCursor = this.database.query(TrafficDbHelper.messageCenterTable, arrayOfString1,
						"pushtime=(select max(pushtime) from messagecenter) and type=0", null, null, null, "id desc");
			if (paramInt == 5)
				localCursor = this.database.query(TrafficDbHelper.messageCenterTable, arrayOfString1,
						"pushtime=(select max(pushtime) from messagecenter) and type=2", null, null, null, "id desc");
			try {
			while (localCursor.moveToNext()) {
				MessageCenter localMessageCenter = new MessageCenter();
				localMessageCenter.setId(localCursor.getInt(localCursor.getColumnIndex("id")));
				localMessageCenter.setMessage(localCursor.getString(localCursor.getColumnIndex("message")));
				localMessageCenter.setPushtime(localCursor.getString(localCursor.getColumnIndex("pushtime")));
				localMessageCenter.setTitle(localCursor.getString(localCursor.getColumnIndex("title")));
				// A stored type outside the enum's ordinal range throws here, which also ends in a
				// null result.
				localMessageCenter.setType(MessageCenter.MessageType.values()[localCursor.getInt(localCursor
						.getColumnIndex("type"))]);
				messagesList.add(localMessageCenter);
			}
			} finally {
				if (localCursor != null)
					localCursor.close();
			}
		} catch (Exception localException) {
			messagesList = null;
		}

		return messagesList;
	}

	/**
	 * Deletes every row of the messagecenter table and broadcasts message_center_delete. Returns
	 * true on success, and false without broadcasting when the delete throws an SQLException.
	 */
	@Override
	public final boolean isEmpty() {
		if (this.database == null)
			this.database = TrafficDbHelper.getDatabase(this.context);
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("delete from messagecenter  ");
		Boolean sign = false;
		try {
			this.database.execSQL(sqlBuilder.toString());
			appContext.sendBroadcast(new Intent("message_center_delete"));
			sign = true;
		} catch (SQLException localSQLException) {
			return sign;
		}

		return sign;
	}
}
