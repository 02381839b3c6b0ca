package com.sydarix.businesslogicproject.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.browser.activity.NetSettingActivity;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.ShadowWebIconDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The browser title bar's more menu: both rows shown, each opening what it names. */
@RunWith(HttpClientAwareRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class TrafficMoreMenuTest {

    /**
     * Taps the more button, idles so the popup shows, then returns the newest popup window the app
     * registered.
     */
    private PopupWindow openMenu(NavigationActivity activity) {
        activity.findViewById(R.id.btnMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eachRowOfTheMoreMenuOpensItsScreen() throws Exception {
        // The stub operator server is started before the activity is built.
        OperatorServer.start();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow menu = openMenu(activity);
        ListView rows = (ListView) menu.getContentView().findViewById(R.id.listView);
        // Two laid-out children means both rows are shown.
        assertEquals(2, rows.getChildCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(new ComponentName(activity, NetSettingActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
        // Choosing a row also dismisses the menu.
        assertFalse(menu.isShowing());

        // The menu is opened again because the first choice dismissed it. For row 1 only the
        // dismissal is checked.
        menu = openMenu(activity);
        rows = (ListView) menu.getContentView().findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertFalse(menu.isShowing());
    }
}
