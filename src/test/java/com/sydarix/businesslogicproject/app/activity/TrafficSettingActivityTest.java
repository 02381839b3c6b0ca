package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.FlowIconProvider.WarningLevel;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrafficSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TrafficTestSupport.resetSingletons();
    }

    /** Opens the threshold popup of the flow row, types the value in MB and saves it. */
    private static View saveThreshold(TrafficSettingActivity activity, String megabytes) {
        View row = activity.findViewById(R.id.flow);
        row.performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View number = popup.findViewById(R.id.number);
        number.findViewById(R.id.button).performClick();
        ((EditText) number.findViewById(R.id.txtData)).setText(megabytes);
        popup.findViewById(R.id.save).performClick();
        return row;
    }

    @Test
    public void changedWarningValueIsStoredAndUsedByTheReminder() {
        Context context = RuntimeEnvironment.getApplication();
        TrafficInfoAfterCorrection plan = new TrafficInfoAfterCorrection();
        plan.setAllUse(500);
        plan.setHasUse(450);
        FlowIconProvider reminder = FlowIconProvider.getInstance(context);
        assertEquals(WarningLevel.VALUE_ADEQUACY, reminder.getWarningLevel(plan));

        TrafficSettingActivity activity = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        View row = saveThreshold(activity, "80");

        assertEquals("80MB", ((TextView) row.findViewById(R.id.txtData)).getText().toString());
        assertArrayEquals(new int[] { 0, 80 }, UserSettings.getFlow(context));
        assertEquals(WarningLevel.VALUE_WARNING, reminder.getWarningLevel(plan));
    }

    @Test
    public void valuesOutOfRangeAreRefused() {
        Context context = RuntimeEnvironment.getApplication();
        TrafficSettingActivity activity = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();

        saveThreshold(activity, "300");
        assertEquals("请设置一个合理值,不应大于299M", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[] { 0, 5 }, UserSettings.getFlow(context));

        activity.findViewById(R.id.remainder).performClick();
        Dialog balance = ShadowDialog.getLatestDialog();
        ((EditText) balance.findViewById(R.id.editText)).setText("5");
        balance.findViewById(R.id.enter).performClick();
        assertEquals("应该设置10-1000的值", ShadowToast.getTextOfLatestToast());
        assertEquals(10, UserSettings.getReminderValue(context));
    }
}
