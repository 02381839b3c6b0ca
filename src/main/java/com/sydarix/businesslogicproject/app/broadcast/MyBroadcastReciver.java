/*
 * Abstract BroadcastReceiver subclass that adds no members of its own.
 */
package com.sydarix.businesslogicproject.app.broadcast;

import android.content.BroadcastReceiver;

public abstract class MyBroadcastReciver extends BroadcastReceiver {
}
