package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.ShadowWebIconDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(HttpClientAwareRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class NavigationActivityTest {

    @Before
    public void setUp() throws Exception {
        OperatorServer.start();
    }

    /** Runs the main looper, letting the startup and sync threads post to it, until the view is there. */
    static View waitForView(NavigationActivity activity, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            Thread.sleep(50);
        }
        fail("No view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        return null;
    }

    @Test
    public void firstOpeningShowsTheOperatorsSitesAndSearchEngines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        List<String> sites = new ArrayList<String>();
        long end = System.currentTimeMillis() + 20000;
        while (sites.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = (GridView) activity.findViewById(R.id.site_grid);
            sites.clear();
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                sites.add(((TextView) grid.getChildAt(i).findViewById(R.id.site_title)).getText().toString());
            }
        }
        // The four sites of the operator's common-sites category (each named from the site table by its host).
        assertEquals(4, sites.size());
        ViewGroup engines = (ViewGroup) activity.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, engines.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, engines.getChildAt(2).getVisibility());
    }

    @Test
    public void pageOpenedFromTheSearchBarIsRecordedAndShownInTheMostVisitedGrid() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitForView(activity, R.id.site_grid);

        waitForView(activity, R.id.title_text).performClick();
        String url = "http://127.0.0.1:18060/site/news.html";
        ((EditText) waitForView(activity, R.id.editSearch)).setText(url);
        waitForView(activity, R.id.btnEnter).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);

        MyWebView page = (MyWebView) activity.getWebFragment().webViews.get(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page reports it has loaded, as WebView does.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        HistoryStore.getInstance(activity);
        assertEquals(1, HistoryStore.getVisitCount(url));

        waitForView(activity, R.id.home).performClick();
        GridView grid = (GridView) waitForView(activity, R.id.site_grid);
        boolean shown = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown |= "已访问1次".equals(((TextView) grid.getChildAt(i).findViewById(R.id.visit_count)).getText().toString());
        }
        assertTrue(shown);
    }

    @Test
    public void theStoredNumberIsSentOnlyToTheOperatorsServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitForView(activity, R.id.site_grid);

        activity.onResult("http://127.0.0.1:18060/hall.html");
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        MyWebView page = (MyWebView) activity.getWebFragment().webViews.get(0);
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().containsKey("web_private_key"));
        activity.onResult("http://www.example.com/");
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("http://www.example.com/", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders() == null
                || shadowOf(page).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void showingTheSearchEnginesKeepsTheChosenEngine() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitForView(activity, R.id.site_grid);
        waitForView(activity, R.id.title_text).performClick();
        waitForView(activity, R.id.search_ll).performClick();

        ListView engines = (ListView) waitForView(activity, R.id.listView);
        for (int i = 0; i < engines.getAdapter().getCount(); i++) {
            engines.getAdapter().getView(i, null, engines);
        }
        assertEquals(0, UserSettings.getComposingModel(activity));
    }

    @Test
    public void theSearchPageShowsTheServersHotWords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", "13800000001");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        waitForView(activity, R.id.site_grid);
        waitForView(activity, R.id.title_text).performClick();

        ViewGroup cloud = (ViewGroup) waitForView(activity, R.id.frameLayout1);
        long end = System.currentTimeMillis() + 20000;
        while (cloud.getChildCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("No hot words", cloud.getChildCount() > 0);
        String word = ((TextView) cloud.getChildAt(0)).getText().toString();
        assertTrue(word, Arrays.asList("流量包", "天气", "话费查询").contains(word));
    }
}
