package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.DataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyMessageDialogActivityTest {

    @Test
    public void goOpensTheMessagesLink() {
        DataItem message = new DataItem();
        message.setName("邀请好友送流量");
        // The desc field carries the link that the message opens.
        message.setDesc("http://127.0.0.1:18060/activity.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageDialogActivity.class)
                .putExtra("myMessage", message);
        // The message arrives as the "myMessage" extra, and the dialog is already showing once
        // setup() returns.
        MyMessageDialogActivity activity = Robolectric.buildActivity(MyMessageDialogActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The enter button must start the browser intent with the link and finish the activity.
        dialog.findViewById(R.id.enter).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sydarix.androidbutler.browser.default", opened.getAction());
        assertEquals("http://127.0.0.1:18060/activity.html", opened.getStringExtra("browser_url"));
        assertTrue(activity.isFinishing());
    }
}
