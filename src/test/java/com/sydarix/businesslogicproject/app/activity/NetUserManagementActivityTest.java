package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetUserManagementActivityTest {

    private static List<String> titles(List<NetUserBookmark> bookmarks) {
        List<String> titles = new ArrayList<String>();
        for (NetUserBookmark bookmark : bookmarks) {
            titles.add(bookmark.getTitle());
        }
        return titles;
    }

    /**
     * Reads the adapter's items instead of child views, so rows scrolled out of view are counted
     * too.
     */
    private static List<String> shownTitles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((NetUserBookmark) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * One idle after setup() so that loading posted to the main looper is finished before the test
     * reads the list.
     */
    private static NetUserManagementActivity open() {
        NetUserManagementActivity activity = Robolectric.buildActivity(NetUserManagementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sends a single event with equal down and event times straight to the view, then returns it
     * to the pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Centre of a row's view with this id, in the list's coordinates. */
    private static float[] centreOf(ListView list, int row, int id) {
        // getChildAt counts only the visible children, hence the offset by the first visible
        // position.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        View view = child.findViewById(id);
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        // Adds each ancestor's offset up to the list; the view must lie inside the list, because
        // the walk stops only on reaching it.
        for (View parent = (View) view.getParent(); parent != list; parent = (View) parent.getParent()) {
            x += parent.getLeft();
            y += parent.getTop();
        }
        return new float[] { x, y };
    }

    @Test
    public void bookmarkIsAddedReorderedAndRemoved() {
        // Bookmarks moved off the home grid (all home tiles removed): they share one self sort and
        // are listed by their index.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "property_name", "net_home_count_default", 0);
        // Seeds three bookmarks before the activity opens, so they are present when the list is
        // first built.
        BrowseStore store = BrowseStore.getInstance(RuntimeEnvironment.getApplication());
        String[] names = { "新闻", "视频", "小说" };
        for (int i = 0; i < names.length; i++) {
            NetUserBookmark bookmark = new NetUserBookmark();
            bookmark.setTitle(names[i]);
            bookmark.setUrl("http://127.0.0.1/" + i);
            // Gives indices 3, 2 and 1, so a listing by descending index shows the names in array
            // order.
            bookmark.setIndex(names.length - i);
            bookmark.setPriority(11);
            store.insert(bookmark);
        }

        NetUserManagementActivity activity = open();
        ViewGroup titleBar = (ViewGroup) activity.findViewById(R.id.relativeTitleBar);
        // The add button is the title bar's third child; the text assert fails first if the layout
        // moves it.
        TextView addButton = (TextView) titleBar.getChildAt(2);
        assertEquals("添加", addButton.getText().toString());
        addButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's view holds the title field, then the URL field.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("天气");
        ((EditText) fields.getChildAt(1)).setText("http://127.0.0.1/weather");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(store.getByType(1)).contains("天气"));

        // Reopens the activity so the list is rebuilt from the store, which now holds the new
        // bookmark.
        activity = open();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        List<String> before = shownTitles(list);
        assertTrue(before.contains("天气"));
        // The added bookmark is expected at position 0, with the three seeded ones after it in
        // index order.
        assertEquals(Arrays.asList(names), before.subList(1, 4));

        // Drag the first of the three by its handle down onto the next one.
        float[] from = centreOf(list, 1, R.id.drag_handle);
        // x stays on position 1's handle throughout; only y moves, onto position 2's title.
        float[] to = centreOf(list, 2, R.id.bookmark_title);
        touch(list, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(list, MotionEvent.ACTION_MOVE, from[0], to[1]);
        touch(list, MotionEvent.ACTION_UP, from[0], to[1]);
        // The drop swaps the two rows, and the store's type-0 listing must match the new screen
        // order.
        assertEquals(Arrays.asList("视频", "新闻", "小说"), shownTitles(list).subList(1, 4));
        assertEquals(shownTitles(list), titles(store.getByType(0)));

        // Swipe the row "新闻" sideways off the list.
        float[] row = centreOf(list, 2, R.id.bookmark_title);
        // After the swap, position 2 holds "新闻"; the move is 70% of the list width sideways with
        // no vertical change.
        touch(list, MotionEvent.ACTION_DOWN, row[0], row[1]);
        touch(list, MotionEvent.ACTION_MOVE, row[0] + list.getWidth() * 0.7f, row[1]);
        touch(list, MotionEvent.ACTION_UP, row[0] + list.getWidth() * 0.7f, row[1]);
        assertEquals(Arrays.asList("视频", "小说"), shownTitles(list).subList(1, 3));
        assertFalse(titles(store.getByType(1)).contains("新闻"));
    }
}
