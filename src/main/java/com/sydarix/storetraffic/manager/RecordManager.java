/*
 * Abstract record manager whose getInstance lazily creates one EntryManager and refreshes the
 * shared MessageStore on each call. Subclasses load, add and delete MessageCenter records.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.data.MessageStore;

import java.util.List;

/**
 * 记录管理抽象类
 *
 */
public abstract class RecordManager {

	private static RecordManager instance;

	protected Context context;
	protected static MessageStore recordStore;

	protected RecordManager(Context context) {
		this.context = context;
	}

	/**
	 * 获取singlecase的实例
	 */
	public static RecordManager getInstance(Context context) {
		// Built once with the first caller's context; later calls return the same object.
		if (null == instance) {
			// 使用实现类的实例
			instance = new EntryManager(context);
		}
		// Set on every call, even when instance already exists, so recordStore is null until
		// getInstance first runs.
		recordStore = MessageStore.getInstance(context);
		return instance;
	}

	/**
	 * 加载个数个记录
	 */
	public abstract List<MessageCenter> getRecords(int count);

	/**
	 * 增加一条记录
	 */
	public abstract void addRecord(MessageCenter bean);

	/**
	 * 删除全部记录
	 */
	public abstract boolean deleteAll();
}
