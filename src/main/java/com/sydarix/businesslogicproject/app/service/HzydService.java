/*
 * Runs a long-lived background service that polls mobile traffic about once a second, shows or
 * hides a floating traffic window, and on every tenth networked pass checks the corrected
 * remaining traffic and balance to raise alert dialogs and notifications. onCreate registers a
 * receiver, a daily timer task, two monthly alarms and a traffic observer, then starts the monitor
 * thread. onStartCommand toggles the foreground notice, may start a throttled background traffic
 * query, and attaches one clipboard listener whose text reaches handleInput. The static stopped
 * flag is shared with the worker loop: onCreate clears it and onDestroy sets it, which ends the
 * loop.
 */
package com.sydarix.businesslogicproject.app.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.DrainDialogActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.RemainDialogActivity;
import com.sydarix.businesslogicproject.app.activity.RemainDialogCallShortActivity;
import com.sydarix.businesslogicproject.app.broadcast.AlarmBroadcast;
import com.sydarix.businesslogicproject.app.view.ClipFloatManager;
import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;
import com.sydarix.businesslogicproject.bean.NotificationInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.dialog.NotificationHelper;
import com.sydarix.businesslogicproject.dialog.UpdateManager;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.LocationTracker;
import com.sydarix.businesslogicproject.service.UsageFlags;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.Observer;
import com.sydarix.storetraffic.manager.TrafficMonitor;
import com.sydarix.storetraffic.db.TrafficStatsHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 流量统计
 */
public class HzydService extends Service implements Observer {

    public static boolean stopped = false;//服务销毁后为 true，监控线程据此退出

    public static boolean isUpdateAvailable = false;

    /**
     * Set to true by handleUpdateInfo once a forced-update download has been started.
     */
    public static boolean autoUpdateStarted = false;

    static boolean dialogShown = false;

    /**
     * While this is true, updateTrafficIfDue starts no new background query.
     */
    static AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Receives the message codes this class sends: 10001 and 10002 from the monitor loop, and
     * 12345 from scheduleDailyCheck.
     */
    Handler handler = new ServiceHandler(this);

    private Timer timer;

    /**
     * Created once in onCreate and run by the timer 10 s after start, then every 24 h; onDestroy
     * cancels the timer.
     */
    private TimerTask dailyTask;

    /**
     * Worker loop started through CommonUtils.execute; each pass sleeps, updates the window's
     * visibility, records traffic, and every tenth networked pass checks alerts. After the loop
     * ends it posts a UiRefreshTask.
     */
    class MonitorTask implements Runnable{

        final HzydService service = HzydService.this;

        @Override
        public void run() {
            // stopped is re-read only once per pass, so after onDestroy the loop may finish one
            // more sleep-and-update pass before it exits.
            while (!stopped)
            {
                try {
                    // The sleep paces the loop at roughly one pass per second; an interrupt is
                    // only printed and the pass continues.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //根据悬浮窗设置显示或隐藏流量悬浮窗
                if (UserSettings.getPopupStyle(getApplicationContext()) == 0) {
                    // With popup style 0 the hide message is sent on every pass, whatever the
                    // desktop setting is.
                    handler.sendEmptyMessage(10002);
                } else if(UserSettings.getDesktopShow(getApplicationContext()) == 1
                        && UserSettings.getPopupStyle(getApplicationContext()) == 1
                        ){
                    // In desktop-only mode the window follows the foreground: show is requested
                    // when a home app is on top and the window is hidden, hide when another app is
                    // on top and it is showing. When neither case holds, no message is sent.
                    if(CommonUtils.isHomeOnTop(HzydService.this, CommonUtils.getHomePackages(getApplicationContext())) && !FloatTrafficWindow.isShowing()){
                        handler.sendEmptyMessage(10001);
                    }else if(!CommonUtils.isHomeOnTop(HzydService.this, CommonUtils.getHomePackages(getApplicationContext())) && FloatTrafficWindow.isShowing()){
                        handler.sendEmptyMessage(10002);
                    }
                }else if(UserSettings.getDesktopShow(getApplicationContext()) == 1
                        && UserSettings.getPopupStyle(getApplicationContext()) == 0)
                {handler.sendEmptyMessage(10001);}




                // A network type of -1 skips both the traffic update and the counter, so alert
                // checks only advance on passes that have a network.
                networkType= CommonUtils.getNetworkType(getApplicationContext());
                if(networkType!=-1)//网络状态不能为NONE
                {
                    TrafficMonitor.getInstance(getApplicationContext()).update(mobileFlag, AppTextProvider.getInstance(getApplicationContext()).isSupported(),networkType,
                            LocationTracker.getInstance(getApplicationContext()).getArea());
                    // Counts networked passes: passes 1 to 9 only update traffic, and pass 10 runs
                    // the alert checks and resets the count to 0, giving about one check every ten
                    // connected seconds.
                    checkCounter++;
                    if (checkCounter >= 10) {
                        checkCounter = 0;

                        //流量余量等提醒
                        TrafficInfoAfterCorrection trafficInfo = com.sydarix.businesslogicproject.service.TrafficMonitor.getInstance(getApplicationContext()).getRemainingTraffic(true);

                        //流量超出提醒
                        String overflow = FlowIconProvider.getInstance(getApplicationContext()).getDetailText(trafficInfo);
                        // An empty detail text means no overage. Otherwise an analytics event is
                        // sent and the dialog gets the text and the auto-off-network flag.
                        if (!TextUtils.isEmpty(overflow)) {
                            com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "FlowOverage");
                            Intent alert = new Intent(getApplicationContext(), DrainDialogActivity.class);
                            // NEW_TASK is needed because the activity is started from a
                            // non-activity context.
                            alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            alert.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            alert.putExtra("message", overflow);
                            alert.putExtra("isAutoOffNet", UsageFlags.getInstance(getApplicationContext()).isEnabled());
                            getApplicationContext().startActivity(alert);
                        }

                        //流量余量警示
                        String flowRemain = FlowIconProvider.getInstance(getApplicationContext()).getWarningText(trafficInfo);
                        if (!TextUtils.isEmpty(flowRemain)) {
                            com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "FlowWarning");
                            Intent remain = new Intent(getApplicationContext(), RemainDialogActivity.class);
                            remain.putExtra("content", flowRemain);
                            remain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            remain.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // Started from the service context rather than the application
                            // context; NEW_TASK is still required.
                            startActivity(remain);
                        }

                        //话费余额警示
                        NotificationInfo yyBalance = FlowIconProvider.getInstance(getApplicationContext()).getCurrentConfig();
                        // A null config means no balance warning. Otherwise the same content goes
                        // to both a notification and a dialog.
                        if (yyBalance != null) {
                            //通知栏提醒
                            com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "BalanceWarning");
                            // The notification's target is named by appending
                            // ".DialTrafficActivity" to the package name.
                            NotificationHelper.showNotice(getApplicationContext(), R.drawable.app_icon_no,
                                    yyBalance.getNotificationId(), yyBalance.getContent(), yyBalance.getTitle(), yyBalance.getContent(),
                                    getPackageName() + ".DialTrafficActivity");
                            //弹框提示
                            Intent remain = new Intent(getApplicationContext(), RemainDialogCallShortActivity.class);
                            remain.putExtra("content", yyBalance.getContent());
                            remain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            remain.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            startActivity(remain);
                        }
                    }
                }

            }

            // Runs once, after stopped has ended the loop; the task is given this MonitorTask.
            handler.post(new UiRefreshTask(this));

        }
    }

    /**
     * Touched only by the monitor thread.
     */
    private int checkCounter = 0;
    int checkInterval = 10;

    private long trafficBaseline;
    /**
     * Rewritten on every monitor pass and passed to that pass's traffic update.
     */
    private int networkType;
    private BroadcastReceiver screenReceiver;
    /**
     * Passed unchanged into each traffic update made by the monitor loop.
     */
    boolean mobileFlag;
    /**
     * At most one listener stays registered: onStartCommand removes the old one before adding a
     * new one, and onDestroy removes the last.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    /**
     * Kept so that onDestroy can remove the same observer instance that onCreate added.
     */
    private TrafficCallback trafficCallback;

    /**
     * Each observed change triggers a refresh of the app-side TrafficMonitor. onCreate registers a
     * separate TrafficCallback, not the service itself.
     */
    @Override
    public final void onChanged(Object info) {
        com.sydarix.businesslogicproject.service.TrafficMonitor.getInstance(getApplicationContext()).refresh();
    }

    /**
     * Intent extra keys that scheduleAlarm uses for the reminder text and the alarm type (15 or
     * 25).
     */
    public static String alarmShowKey="Alarm_show";

    public static String alarmTypeKey="Alarm_type";

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means clients cannot bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is static and may still be true from an earlier instance in the same process;
        // without this reset the new worker loop would exit at once.
        stopped = false;
        ImageLoader.getInstance(getApplicationContext(), getString(R.string.cache_dir));
        int startupCount = PreferenceUtils.getInt(getApplicationContext(), "property_name", "background_startup_count", 0);
        PreferenceUtils.putInt(getApplicationContext(), "property_name", "background_startup_count", startupCount + 1);
        // Baseline taken at creation: mobile transmitted bytes plus total received bytes.
        trafficBaseline = TrafficStatsHelper.getMobileTxBytes() + TrafficStatsHelper.getTotalRxBytes();
        LocationTracker.getInstance(getApplicationContext()).initClient();
        final String path = getCacheDir().getAbsolutePath() + "/icons/";
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();

        // Arms the day-15 and day-25 reminders, cancelling any earlier alarm for the same day
        // first.
        scheduleAlarm(this,15, false);
        scheduleAlarm(this,25,false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        screenReceiver = new ScreenReceiver(this);
        registerReceiver(screenReceiver, filter);

        // Popup style 1 shows the window right away, without waiting for the monitor loop.
        if (UserSettings.getPopupStyle(getApplicationContext()) == 1 && !FloatTrafficWindow.isShowing())
            FloatTrafficWindow.show(getApplicationContext());

        // 初始化定时任务

        if (dailyTask == null)
            dailyTask = new PeriodicQueryTask(this);
        // The null checks keep one timer per instance, even if onCreate's scheduling code runs
        // again.
        if (timer == null) {
            timer = new Timer();
            // The period is 24*3600*1000 = 86,400,000 ms, which fits in an int.
            timer.schedule(dailyTask, 10 * 1000, 24 * 3600 * 1000);
        }

        // 启动监控子线程
        CommonUtils.execute(new MonitorTask());

        // On the first day of the month the flag is cleared, so the first-reminder notice can fire
        // again.
        if (CommonUtils.getDayOfMonth() == 1) {//重置首次提醒标记
            PreferenceUtils.putBoolean(getApplicationContext(), "traffic", "HasRemindNotify", false);
        }

        //启动的时候，发送一个刷新
        com.sydarix.businesslogicproject.service.TrafficMonitor.getInstance(getApplicationContext()).refresh();


        trafficCallback = new TrafficCallback(this);
        TrafficMonitor.getInstance(getApplicationContext()).addObserver(trafficCallback);
        scheduleDailyCheck();
    }

    /**
     * Arms a one-shot RTC_WAKEUP alarm for 10:10:00 on the given day. The day is also the
     * PendingIntent request code, so days 15 and 25 are separate alarms. keepExisting=false
     * cancels the earlier alarm for that day first.
     */
    public static void scheduleAlarm(Context context,final int time, boolean keepExisting) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));//具体到年月
        c.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
        c.set(Calendar.DAY_OF_MONTH,time);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 10);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);


        // If no entry time is stored, today is used. A daysBetween result of 5 or less moves the
        // reminder one month later.
        String userReport= PreferenceUtils.getString(context.getApplicationContext(), "property_name","user_enter_report_time",
                CommonUtils.getToday());
        String report=CommonUtils.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
        int renew=CommonUtils.daysBetween(userReport,report,"yyyy-MM-dd");
        if(renew<=5)   c.add(Calendar.MONTH, 1);//如果上次用户录入时间距离此次不超过5天，则不提醒，月份往下走一个
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), AlarmBroadcast.class);
        intent.setAction("com.sydarix.alarm");
        // 15 selects the first text and type 15; any other day gets the second text and type 25.
        if(time==15) {
            intent.putExtra(alarmShowKey,"尊敬的示例通信用户，示例通信上网管家最近推出了新的优惠活动，请及时关注，省钱省流量哦！");
            intent.putExtra(alarmTypeKey,15);
        } else {
            intent.putExtra(alarmShowKey,"尊敬的示例通信用户，月底将至，示例通信上网管家正在关注您的流量使用情况，小心超套被扣钱！");
            intent.putExtra(alarmTypeKey,25);
        }
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), time, intent, 0);
        if (!keepExisting)
            am.cancel(sender);

        //本月的提醒时间已过则顺延到下个月
        if (System.currentTimeMillis() > c.getTimeInMillis())
            c.add(Calendar.MONTH, 1);

        Log.e("alarm","date="      +   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTimeInMillis())+"Alarm_id:"+time);
        // 只响一次闹钟
        am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), sender);

    }

    /**
     * Throttles background queries to one per 4 h (14,400,000 ms). The default time of 0 makes the
     * first call due. The timestamp is saved before the thread starts, so a second call inside the
     * window does nothing.
     */
    void updateTrafficIfDue(Context context) {
        long backgroundUpdateTime = PreferenceUtils.getLong(context, "user_data", "background_update_time", (long) 0);
        boolean shouldQuery = System.currentTimeMillis() - backgroundUpdateTime >= 4 * 3600 * 1000;
        if (!updating.get() && shouldQuery) {
            PreferenceUtils.putLong(context, "user_data", "background_update_time", System.currentTimeMillis());
            new Thread(new NetworkWaitTask(this, context)).start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, using the phone number stored in preferences; the
        // preference file name comes from a string resource.
        registerDevice(this, PreferenceUtils.getString(this,getResources().getString(R.string.netmonitor),"phoneNum",""));

        if (intent != null) {
            if (intent.getBooleanExtra("interface_update", false)) {
                //首次打开前台服务
                if (PreferenceUtils.getInt(this, "user_setting", "informStyle", 0) == 1) {
                    showForegroundNotice();
                }

                String updateTime = PreferenceUtils.getString(this, "property_name", "time_update", "");
                // The empty default never equals today, so a first run still tries a query,
                // subject to the 4 h throttle.
                boolean needUpdate = !CommonUtils.getToday().equals(updateTime);
                if (needUpdate) {
                    updateTrafficIfDue(this);
                }
            } else if (intent.getBooleanExtra("inform_off", false)) {//关闭前台服务
                // true also removes the foreground notification.
                stopForeground(true);
            } else if (intent.getBooleanExtra("inform_on", false)) { //开启前台服务
                showForegroundNotice();
            }
        }

        // Records the current clip text as the watcher's starting value, then swaps in a new
        // listener so repeated start commands don't stack listeners. Any exception here is
        // swallowed.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String cacheData;
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData == null)
                cacheData = "";
            else
                cacheData = clipData.getItemAt(0).getText().toString();
            if (clipListener != null)
                cmb.removePrimaryClipChangedListener(clipListener);
            clipListener = new ClipboardWatcher(this, cmb, cacheData);
            cmb.addPrimaryClipChangedListener(clipListener);
        } catch (Exception e) {

        } catch (Error e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Decides which floating clip view, if any, to show for new clipboard text. The order of
     * checks matters: URL first, then up to 20 letters as type 2, then letters with spaces and
     * dots, then up to 6 letters, digits or CJK characters, both as type 3. For example, "hello"
     * gives 2, "John Smith" gives 3, and "hello123" matches nothing.
     */
    public final void handleInput(String cacheData) {
        //标记置位时忽略本次剪贴板变化，并清除标记
        if (ClipFloatManager.suppressClipCheck) {
            // The flag covers one change only: it is cleared here, so the next change is handled
            // normally.
            ClipFloatManager.suppressClipCheck = false;
            return;
        }


        //如果不是开启模式
        if (!PreferenceUtils.getBoolean(getApplicationContext(), "isOpenUrl", "isOpenUrl", false))
        {

            // Any existing view is hidden before matching, so text that fits no pattern leaves
            // nothing shown.
            if (ClipFloatManager.clipView != null)
                ClipFloatManager.hide(getApplicationContext());
            // matches() must fit the whole string, so the trailing $ in the patterns below adds no
            // further limit.
            if (URLUtil.isNetworkUrl(cacheData)) {
                //handle url
                ClipFloatManager.show(getApplicationContext(), cacheData, 1);
            } else if (cacheData.matches("[a-zA-Z]{1,20}$")) {
                //handle english word
                ClipFloatManager.show(getApplicationContext(), cacheData, 2);
            } else if (cacheData.matches("[a-zA-Z\\s.·]{1,40}$")) {
                //handle english name
                ClipFloatManager.show(getApplicationContext(), cacheData, 3);
            }else if(cacheData.matches("^[a-zA-Z0-9\u4e00-\u9fa5]{1,6}$")){
                // handle common input
                ClipFloatManager.show(getApplicationContext(), cacheData, 3);
            }
        }
    }

    /**
     * Builds the foreground notification with the legacy constructor and setLatestEventInfo;
     * tapping it opens NavigationActivity. Id 4096 is the one startForeground uses, and
     * stopForeground(true) removes it.
     */
    private void showForegroundNotice() {
        final String ticker = "上网管家正在保护您";
        Notification notice = new Notification(getApplicationInfo().icon, ticker, System.currentTimeMillis());
        PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(this, NavigationActivity.class), 0);
        notice.setLatestEventInfo(this, ticker, "更多精彩网址，请使用上网导航", pending);
        startForeground(4096, notice);
    }

    /**
     * Posts message 12345 for tomorrow at a random hour from 1 to 6 and a random minute from 0 to
     * 60; a minute of 60 rolls over into the next hour through lenient Calendar handling. Seconds
     * keep their current value.
     */
    final void scheduleDailyCheck() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        int delta = 1 + (int) Math.round(Math.random() * 5);
        c.set(Calendar.HOUR_OF_DAY, delta);
        int min = (int) Math.round(Math.random() * 60);
        c.set(Calendar.MINUTE, min);
        // Removing any pending 12345 first keeps a single daily check queued.
        if (handler.hasMessages(12345)) {
            handler.removeMessages(12345);
        }

        // The delay is counted from now; for example, scheduling at 14:30 for 03:20 tomorrow gives
        // about 12 h 50 min.
        handler.sendEmptyMessageDelayed(12345, c.getTimeInMillis() - System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        stopped = true;//收集流量的变量设为true 不再监控

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }

        if (clipListener != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.removePrimaryClipChangedListener(clipListener);
            clipListener = null;
        }

        // Removes the callback registered in onCreate, so the traffic monitor stops calling into a
        // destroyed service.
        TrafficMonitor.getInstance(getApplicationContext()).removeObserver(trafficCallback);

        stopForeground(true);
        NotificationHelper.cancelAll2(getApplicationContext());
        LocationTracker.getInstance(getApplicationContext()).release();

        // Cancelling the timer also stops the daily task from running again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onDestroy();
    }

    /**
     * The two checks are separate: needUpdate "1" starts a download, and forcedUpdate "1" with the
     * autoUpate preference (default true) starts one too. The notification appears only while the
     * service is not stopped.
     */
    static void handleUpdateInfo(HzydService service, UpdateApplicationInfo info) {
        if ("1".equals(info.getNeedUpdate())) {
            UpdateManager.getInstance(service, info).startDownload();
        }
        if (PreferenceUtils.getBoolean(service.getApplicationContext(), "user_setting", "autoUpate", true)
                && "1".equals(info.getForcedUpdate())) {
            UpdateManager.getInstance(service, info).startDownload();
            autoUpdateStarted = true;
            if (!stopped) {
                // The icon value is read from AppTextProvider under ConfigKey.APP_ICON_NO.
                int icon = AppTextProvider.getInstance(service.getApplicationContext()).getTextLength(ConfigKey.APP_ICON_NO);
                NotificationHelper.showUpdateNotice(service, service.getPackageName() + ".DialTrafficActivity",
                        icon, info.getUpdateContent(), "上网管家版本更新", info.getUpdateContent(), info);
            }
        }
    }

    /**
     * Sends a registration intent limited to this app's package. It carries a broadcast
     * PendingIntent that identifies the app, an app id, and the phone number under the "imei"
     * extra.
     */
    public static void registerDevice(Context context, String phoneNumber) {
        Intent intent = new Intent("com.pelvania.c2u.intent.REGISTER").setPackage(context.getPackageName());
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent().setPackage(context.getPackageName()), 0));
        intent.putExtra("appId", "YOUR_APP_ID");
        intent.putExtra("imei", phoneNumber);
        context.startService(intent);
    }

}
