package com.sydarix.businesslogicproject.pushserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sydarix.businesslogicproject.app.activity.DialogActivity;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HnydPushReceiverTest {

	@Test
	public void messageFlaggedOneOpensTheDialogAtOnceWithoutANotice() throws Exception {
		// Reset so the newest message record is the one this push writes.
		TrafficTestSupport.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast the push client sends for a message to this app.
		Intent message = new Intent(app.getPackageName() + ".MESSAGE").addCategory(app.getPackageName())
				.putExtra("msg", "3@open@1@本周订流量包享五折".getBytes("UTF-8"));
		// Sent ordered and with the receive permission.
		app.sendOrderedBroadcast(message, "com.pelvania.c2u.permission.C2D_MESSAGE");
		ShadowLooper.idleMainLooper();

		Intent dialog = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals("3", dialog.getStringExtra("push_type"));
		assertEquals("本周订流量包享五折", dialog.getStringExtra("message"));
		assertEquals("本周订流量包享五折", RecordManager.getInstance(app).getRecords(1).get(0).getMessage().toString());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notice is posted under id 8192 when the dialog opens at once.
		assertNull(shadowOf(manager).getNotification(8192));
	}
}
