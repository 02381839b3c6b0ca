/*
 * A Context-built RecordManager whose add and query calls go straight to the inherited
 * recordStore, which stores MessageCenter entries and returns them for a given mode.
 */
package com.sydarix.storetraffic.manager;

import android.content.Context;

import com.sydarix.storetraffic.bean.MessageCenter;

import java.util.List;

public final class EntryManager extends RecordManager {
   

    public EntryManager(Context c) {
		super(c);
	}

    @Override
    public final void addRecord(MessageCenter r) {
    	recordStore.addMessage(r);
    }

    @Override
    public final List<MessageCenter> getRecords(int mode) {
    	return recordStore.getMessages(mode);
    }

    @Override
    public final boolean deleteAll() {
    	return recordStore.isEmpty();
    }

}
