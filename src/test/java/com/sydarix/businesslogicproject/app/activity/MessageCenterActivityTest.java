package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.MessageCenter;
import com.sydarix.storetraffic.manager.RecordManager;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the record store so messages from other tests don't show up.
        TrafficTestSupport.resetSingletons();
    }

    private static String childText(MessageCenterActivity activity, int group) {
        View row = activity.adapter.getChildView(group, 0, false, null, activity.expandableListView);
        return ((TextView) row.findViewById(R.id.textChild)).getText().toString();
    }

    @Test
    public void storedMessageIsListedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        MessageCenter message = new MessageCenter();
        message.setTitle("上网管家流量提醒");
        message.setMessage("您当前可用的剩余流量已不足50MB");
        // The row shows the date without its first five characters and the time without seconds.
        message.setPushtime(CommonUtils.getToday() + " 08:30:00");
        message.setType(MessageCenter.MessageType.NOTIFY_MESSAGE);
        RecordManager.getInstance(context).addRecord(message);

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        // Group 0 holds the notify message and starts expanded. Group 1 has no messages and shows
        // the placeholder.
        assertTrue(activity.expandableListView.isGroupExpanded(0));
        assertEquals("[" + CommonUtils.getToday().substring(5) + " 08:30] 您当前可用的剩余流量已不足50MB",
                childText(activity, 0));
        assertEquals("暂无消息", childText(activity, 1));

        // the title bar's second button, "清空"
        View clear = ((ViewGroup) activity.findViewById(R.id.relativeTitleBar)).getChildAt(2);
        assertEquals("清空", ((TextView) clear).getText().toString());
        clear.performClick();

        assertEquals("暂无消息", childText(activity, 0));
        // Clearing empties the store itself, not just the list.
        assertEquals(0, RecordManager.getInstance(context).getRecords(1).size());
        // A second clear with nothing left only raises a toast.
        clear.performClick();
        assertEquals("亲，已经没有消息了", ShadowToast.getTextOfLatestToast());
    }
}
