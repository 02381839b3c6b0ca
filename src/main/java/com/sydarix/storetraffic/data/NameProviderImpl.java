/*
 * Returns a fixed list of names built in code, without using the context.
 */
package com.sydarix.storetraffic.data;

import android.content.Context;

import com.sydarix.storetraffic.bean.NameInfo;

import java.util.ArrayList;

/**
 *
 * 名称提供类实现
 */
public final class NameProviderImpl extends NameProvider{

	public NameProviderImpl(Context context) {
		super(context);
	}

	@Override
	public final ArrayList<NameInfo> getNames(){
		// A new list is built on each call, holding two entries with the same name, so callers can
		// change it without affecting later calls.
		ArrayList<NameInfo> list = new ArrayList<NameInfo>();
		NameInfo info0 = new NameInfo();
		info0.setName("亲亲");
		NameInfo info1 = new NameInfo();
		info1.setName("亲亲");
		list.add(info0);
		list.add(info1);
		return list;
	}

}
