/*
 * Handler that passes each message whose what is 0X6666 to the owner's addPackageSection. It
 * unpacks the settings list from obj and the two ints from arg1 and arg2, and ignores every other
 * what value.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;

import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

final class CenterMessageHandler extends Handler {

	final OrderTrafficCenter owner;
	
	CenterMessageHandler(OrderTrafficCenter owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0X6666:
        	owner.addPackageSection((List<SettingsInfo>)message.obj, message.arg1, message.arg2);
        	break;
        }
    }
}
