package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LinearLayoutForListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void menuRowsOpenTheirScreens() {
        // setup() takes the activity through create, start and resume, so the menu rows exist
        // before any is clicked.
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        LinearLayoutForListView menu = (LinearLayoutForListView) activity.findViewById(R.id.notifyListView);
        // Order must follow the menu's row order, since row n is child 2n (0, 2, 4).
        Class<?>[] screens = { TrafficRankFirewallTabhostActivity.class, NetAkey.class, TrafficPlanActivity.class };

        for (int row = 0; row < screens.length; row++) {
            // rows sit at even indices, dividers between them
            menu.getChildAt(row * 2).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen this row's click started.
            assertEquals(screens[row].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
