package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.c2u.service.PushService;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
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
import org.robolectric.shadows.ShadowApplication;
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
        // The popup stays open; its field is cleared and saved again.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.number).findViewById(R.id.txtData)).setText("");
        popup.findViewById(R.id.save).performClick();
        assertEquals("最少应该设置至少10M值", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[] { 0, 5 }, UserSettings.getFlow(context));

        activity.findViewById(R.id.remainder).performClick();
        Dialog balance = ShadowDialog.getLatestDialog();
        for (String value : new String[] { "5", "12345678901" }) {
            ((EditText) balance.findViewById(R.id.editText)).setText(value);
            balance.findViewById(R.id.enter).performClick();
            assertEquals("应该设置10-1000的值", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(10, UserSettings.getReminderValue(context));
    }

    @Test
    public void notifyStyleChosenInItsPopupIsStored() {
        TrafficSettingActivity activity = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        View row = activity.findViewById(R.id.notify);
        row.performClick();
        ListView options = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        Shadows.shadowOf(options).performItemClick(2);

        assertEquals(2, UserSettings.getNotifyStyle(activity));
        assertEquals("图形", ((TextView) row.findViewById(R.id.txtData)).getText().toString());
    }

    @Test
    public void exitStopsTheServicesAndClosesTheApp() {
        TrafficSettingActivity activity = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get();
        activity.findViewById(R.id.txt_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();

        Intent exit = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sydarix.androidbutler.cancel.app", exit.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(PushService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(HzydService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drainReminderIsOnUntilTurnedOffAndThenStaysOff() {
        View row = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get().findViewById(R.id.drain);
        assertTrue(((CheckBox) row.findViewById(R.id.cbx)).isChecked());
        row.performClick();

        row = Robolectric.buildActivity(TrafficSettingActivity.class).setup().get().findViewById(R.id.drain);
        assertFalse(((CheckBox) row.findViewById(R.id.cbx)).isChecked());
    }
}
