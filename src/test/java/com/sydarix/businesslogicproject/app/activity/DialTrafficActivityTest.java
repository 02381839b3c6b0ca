package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.MyHomeView;
import com.sydarix.businesslogicproject.bean.DataItem;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.repository.ItemStore;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The home as login leaves the app: stored IMSI and phone number, guide pages seen; data from the
 * operator server replacement.
 */
@RunWith(HttpClientAwareRunner.class)
public class DialTrafficActivityTest {
    /**
     * The number is stored as the login, read back from the title bar, and used as the saved face
     * picture's file name.
     */
    private static final String PHONE = "13800000001";
    private Context context;

    @Before
    public void setUp() throws Exception {
        OperatorServer.start();
        // Singletons and the static flag outlive a single test, so they are reset before each one.
        TrafficTestSupport.resetSingletons();
        HzydService.isUpdateAvailable = false;
        context = RuntimeEnvironment.getApplication();
        // These three preferences keep the home open. The last test shows that an empty guide
        // value or an empty IMSI sends it elsewhere instead.
        PreferenceUtils.putString(context, "property_name", "imsi_store_key", "460001234567801");
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", PHONE);
        PreferenceUtils.putString(context, "user_setting", "is_show_guide_pages", CommonUtils.getVersionName(context));
    }

    private DialTrafficActivity openHome() {
        // The home is opened through its action, the package name plus ".DialTrafficActivity".
        return Robolectric.buildActivity(DialTrafficActivity.class,
                new Intent(context.getPackageName() + ".DialTrafficActivity")).setup().get();
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows 20 s of real time. Each round sleeps 50 ms for background threads and then
        // advances the main looper's clock by 100 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a nonzero total that the gauge shows as a truncated int. For example, 1024.7 is
     * shown as "1024".
     */
    private void waitForGauge(final DialTrafficActivity home) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TrafficInfoAfterCorrection available = TrafficMonitor.getInstance(context).getAvailableTraffic();
                return available.getAllUse() > 0
                        && text(home.findViewById(R.id.viewPager), R.id.textView_total_traffic)
                                .equals(String.valueOf((int) available.getAllUse()));
            }
        });
    }

    @Test
    public void homeShowsTheRemainingTrafficTheServerGave() throws Exception {
        DialTrafficActivity home = openHome();

        waitForGauge(home);
        TrafficInfoAfterCorrection available = TrafficMonitor.getInstance(context).getAvailableTraffic();
        View page = home.findViewById(R.id.viewPager);
        // The used figure is shown to one decimal, and the remainder is worked out from it.
        float used = Float.parseFloat(text(page, R.id.textView_used_traffic));
        assertEquals(available.getHasUse(), used, 0.1);
        // The remainder is total minus the shown used value, rounded to one decimal. For example,
        // 1024 - 300.4 gives 723.6.
        assertEquals(Math.round(10 * (available.getAllUse() - used)) / 10f,
                Float.parseFloat(text(page, R.id.textView_remaining_traffic)), 0.01);
        assertEquals(PHONE, text(home.getWindow().getDecorView(), R.id.tel));
        // Only the label is checked. The amount comes from the server.
        assertTrue(text(home.getWindow().getDecorView(), R.id.balance).startsWith("余额 : "));
    }

    @Test
    public void pullingTheHomeDownRunsASync() throws Exception {
        final DialTrafficActivity home = openHome();
        waitForGauge(home);
        // The home's own first refresh has closed its header by its time-out at the latest.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        waitForClosedHeader(home);
        // Emptying the store means items found afterwards prove that the pull ran a new sync.
        ItemStore.getInstance(context).clear();

        MyHomeView homeView = (MyHomeView) home.findViewById(R.id.home_main);
        long now = SystemClock.uptimeMillis();
        // The pull goes down at y 60, moves from 80 to 200 in steps of 20, and goes up at 200.
        // This 140 px drag is what the test relies on to start a refresh.
        homeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 60, 0));
        for (int y = 80; y <= 200; y += 20) {
            homeView.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        homeView.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, 100, 200, 0));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ItemStore.getInstance(context).listItems(PHONE).size() > 0;
            }
        });
        waitForGauge(home);
        waitForClosedHeader(home);
    }

    /** The refresh header closes once the sync is done, well before its 30 s time-out. */
    private static void waitForClosedHeader(final DialTrafficActivity home) throws Exception {
        // Timing starts before the wait. The 30 s bound separates a header closed by the sync from
        // one closed by its time-out.
        final long start = SystemClock.uptimeMillis();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The header counts as closed when its height is 0 and its pull prompt text is
                // back.
                return home.findViewById(R.id.refresh).getLayoutParams().height == 0
                        && text(home.getWindow().getDecorView(), R.id.refresh_text).equals("下拉刷新");
            }
        });
        assertTrue(SystemClock.uptimeMillis() - start < 30000);
    }

    @Test
    public void homeShowsTheServersSpreadMessageAndKeepsItsSwitch() throws Exception {
        openHome();
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each call takes one intent off the queue. The first activity the home starts
                // must therefore be the message dialog.
                started[0] = app.getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(MyMessageDialogActivity.class.getName(), started[0].getComponent().getClassName());
        DataItem message = (DataItem) started[0].getSerializableExtra("myMessage");
        assertTrue(message.getName().length() > 0);
        assertTrue(message.getDesc().startsWith("http://127.0.0.1:18060/"));
        // The server's switch value must be stored as 1.
        assertEquals(1, PreferenceUtils.getInt(context, "property_name", "get_button_contrl", 0));
    }

    @Test
    public void mailRowShowsTheUnreadMailAndATapEndsInTheRefusedSignOn() throws Exception {
        final DialTrafficActivity home = openHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Polls on the suffix because the count arrives asynchronously. The exact text is
                // checked right after.
                return home.mailStatusText.getText().toString().endsWith("封未读邮件");
            }
        });
        assertEquals("3封未读邮件", home.mailStatusText.getText().toString());

        home.findViewById(R.id.relative_layout_mail_fan).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The stub server refuses the sign-on, so the tap must end in this toast.
                return "跳转失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aPictureFromTheAlbumIsSavedShownAndUploaded() throws Exception {
        DialTrafficActivity home = openHome();
        // A 120x120 blue PNG in the cache directory stands in for the album pick.
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Drawable stock = home.faceImage.getDrawable();
        home.findViewById(R.id.face).performClick();
        home.faceDialog.findViewById(R.id.gallery).performClick();
        ShadowActivity shadow = Shadows.shadowOf(home);
        // Request 2 follows the gallery button. Its result must start request 3, which PicActivity
        // answers.
        shadow.receiveResult(startedFor(shadow, 2), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent clip = startedFor(shadow, 3);
        PicActivity pic = Robolectric.buildActivity(PicActivity.class, clip).setup().get();
        pic.findViewById(R.id.enter).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pic).getResultCode());
        shadow.receiveResult(clip, Activity.RESULT_OK, null);

        // The picture is saved under external storage as "swgj/" plus the phone number plus
        // ".png".
        final File saved = new File(Environment.getExternalStorageDirectory(), "swgj/" + PHONE + ".png");
        assertTrue(saved.length() > 0);
        assertNotSame(stock, home.faceImage.getDrawable());
        // Equal widths tie the shown bitmap to the saved file.
        assertEquals(((BitmapDrawable) home.faceImage.getDrawable()).getBitmap().getWidth(),
                BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The upload runs in the background, and the face URL stays empty until it is done.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SyncManager.downloadFaceUrl(context).length() > 0;
            }
        });
        InputStream face = new URL(SyncManager.downloadFaceUrl(context)).openStream();
        // The bytes served back must equal the saved file byte for byte.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), face.readAllBytes());
        face.close();
    }

    /**
     * Skips started intents with other request codes. If none is left with the code, the next call
     * returns null and the loop throws.
     */
    private static Intent startedFor(ShadowActivity shadow, int requestCode) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadow.getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started.intent;
    }

    @Test
    public void signingInFromTheSidebarIsCountedAndShownAsDone() throws Exception {
        final DialTrafficActivity home = openHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The sign entry is clicked only once it is visible and enabled.
                return home.signContainer.getVisibility() == View.VISIBLE && home.signContainer.isEnabled();
            }
        });

        home.signContainer.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.signText.getText().toString().startsWith("已签到");
            }
        });
        assertEquals("已签到(1次)", home.signText.getText().toString());
        assertTrue(!home.signContainer.isEnabled());
        // One sign-in stores 1 under "is_sign".
        assertEquals(1, PreferenceUtils.getInt(context, "property_name", "is_sign", 0));
    }

    @Test
    public void eachMenuEntryStartsItsScreen() throws Exception {
        DialTrafficActivity home = openHome();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Clears intents the home started on its own, such as the message dialog. Otherwise the
        // first assertStarted would read one of those.
        app.clearNextStartedActivities();

        // Buttons and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] buttons = { R.id.flow_ordered, R.id.flow_order, R.id.monitor, R.id.fav_navi, R.id.about, R.id.feedback };
        Class<?>[] screens = { TrafficPackageDetailActivity1.class, HnOrderTrafficCenter.class,
                TrafficRealTimeMonitoringActivity.class, NavigationActivity.class, AboutActivity.class,
                MoreFeedBackActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertStarted(screens[i]);
        }

        ListView history = (ListView) home.findViewById(R.id.menu);
        // Row 0 opens the day history and row 1 the month view.
        history.performItemClick(null, 0, 0);
        assertStarted(DayHistoryActivity.class);
        history.performItemClick(null, 1, 1);
        assertStarted(MonthActivity.class);

        Class<?>[] more = { TrafficSettingActivity.class, MessageCenterActivity.class, MoreActivity.class };
        for (int i = 0; i < more.length; i++) {
            // The title button reopens the list before each row is picked.
            home.findViewById(R.id.right_title).performClick();
            home.listView.performItemClick(null, i, i);
            assertStarted(more[i]);
        }
    }

    private void assertStarted(Class<?> screen) {
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(context, screen), started.getComponent());
    }

    @Test
    public void homeSendsANewInstallToTheGuideAndAnUnknownSimToTheWelcome() {
        // With an empty guide value the home starts the guide and finishes. Only create() runs,
        // since it leaves during create.
        PreferenceUtils.putString(context, "user_setting", "is_show_guide_pages", "");
        DialTrafficActivity home = Robolectric.buildActivity(DialTrafficActivity.class).create().get();
        assertEquals(context.getPackageName() + ".GuidePageActivity",
                Shadows.shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());

        PreferenceUtils.putString(context, "user_setting", "is_show_guide_pages", CommonUtils.getVersionName(context));
        // With the guide seen but an empty IMSI, the welcome screen is started instead.
        PreferenceUtils.putString(context, "property_name", "imsi_store_key", "");
        home = Robolectric.buildActivity(DialTrafficActivity.class).create().get();
        assertEquals(context.getPackageName() + ".WelcomeActivity",
                Shadows.shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());
    }
}
