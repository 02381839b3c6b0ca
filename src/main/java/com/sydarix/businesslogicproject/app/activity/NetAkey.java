/*
 * Runs a one-tap network diagnosis and lists each finding as a row with a status icon. onCreate
 * counts visits, wires the back and action buttons, registers a telephony listener that keeps
 * signalStrength current in dBm, and calls startTest. startTest clears old rows, starts the
 * refresh animation and hands the checks to NetCheckRunnable on a new thread. From that thread the
 * post helpers wait one second and then post a row-adding Runnable to handler, so the pacing
 * happens off the UI thread and the views are changed on it. onDestroy unregisters the telephony
 * listener.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 网络诊断界面
 */
public class NetAkey extends Activity {

    ViewGroup container;
    LayoutInflater inflater;
    AnimationDrawable refreshAnimation;
    ImageView refreshImage;
    //按键action按钮
    Button actionButton;
    //信号强度
    int signalStrength = 0;
    //超时时间30s
    int timeout = 30000;
    //连接管理器
    ConnectivityManager connectivityManager;
    /**
     * Marks a speed check in progress: startSpeedCheck sets it and resetChecking clears it.
     */
    boolean checking;
    private TelephonyManager telephonyManager;
    private SignalStrengthListener signalStrengthListener;
    WifiManager wifiManager;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and every
     * Runnable posted to it from the worker runs on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * 清除检测中标志，第二个参数不使用
     */
    static void resetChecking(NetAkey activity, boolean value) {
        activity.checking = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_akey);
        Context context = getApplicationContext();
        // Read-then-increment of a visit counter in the "property_name" store; the first visit
        // reads the default 0 and stores 1.
        int checkCount = PreferenceUtils.getInt(context, "property_name", "network_check_count", 0);
        PreferenceUtils.putInt(context, "property_name", "network_check_count", checkCount + 1);
        TextView textView = (TextView) findViewById(R.id.txtGoBack);
        textView.setOnClickListener(new NetAkeyBackClickListener(this));
        //检测结果容器
        container = (ViewGroup) findViewById(R.id.contain);
        inflater = LayoutInflater.from(this);
        //初始化刷新动画图片
        refreshImage = (ImageView) findViewById(R.id.refresh);

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        //获取连接管理器，判断设备是否连上网络
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //获得TELEPHONY_SERVICE电话通信
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        //注册信号强度、通话状态和基站位置监听
        signalStrengthListener = new SignalStrengthListener();
        // Only onSignalStrengthsChanged is overridden, so the call-state and cell-location events
        // in this mask reach the empty base methods; the registration must be undone in onDestroy.
        telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CELL_LOCATION);
        //开启网络测试按钮
        actionButton = (Button) findViewById(R.id.button);
        //按下开始测试按钮事件
        actionButton.setOnClickListener(new NetAkeyActionClickListener(this));
        //开始测试
        startTest();
    }

    /**
     * 开始测试
     */
    final void startTest() {
        //开始时按钮不可点击
        actionButton.setClickable(false);
        //清空检测结果
        container.removeAllViews();
        //设置图片资源
        refreshImage.setImageResource(R.anim.refresh);
        //开始测试，按钮显示停止测试
        actionButton.setText(R.string.test_stop);
        //刷新帧动画
        refreshAnimation = (AnimationDrawable) refreshImage.getDrawable();
        // The cast holds only while R.anim.refresh is a frame animation; any other drawable type
        // throws ClassCastException here.
        refreshAnimation.start();
        //动画过程中按钮不可点击
        actionButton.setClickable(false);
        //启动网络检查线程
        new Thread(new NetCheckRunnable(this)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NetAkey");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NetAkey");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops telephony callbacks before teardown so the listener no longer writes into a
        // destroyed activity.
        telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }


    /**
     * 延时1秒后显示检测中的条目
     */
    public final void postProgress(String message) {
        try {
            // Blocks the calling thread for one second; if called on the UI thread it would freeze
            // the screen, and if interrupted the row is never posted.
            Thread.sleep(1000);
            // Row creation is posted rather than done here because views may only be touched on
            // the UI thread.
            handler.post(new ShowTestingIcon(this, message));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时1秒后显示检测通过的条目
     */
    public final void postAlert(String message) {
        try {
            Thread.sleep(1000);
            handler.post(new ShowRightIcon(this, message));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时1秒后显示检测失败的条目
     */
    public final void postFailure(String message) {
        try {
            Thread.sleep(1000);
            handler.post(new ShowWrongIcon(this, message));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时1秒后显示建议修改的条目
     */
    public final void postHint(String message) {
        try {
            Thread.sleep(1000);
            handler.post(new ShowProblemIcon(this, message));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向结果列表添加一条文字
     */
    static View addResultItem(NetAkey activity, String text) {
        // Must run on the UI thread. Rows are appended, so they appear in the order the posts
        // arrive, and the row is returned so callers can adjust it further.
        View view = activity.inflater.inflate(R.layout.traffic_plan_item, null);
        ((TextView) view.findViewById(R.id.result)).setText(text);
        activity.container.addView(view);
        return view;
    }

    /**
     * 开始检查上网速度
     */
    static void startSpeedCheck(NetAkey activity) {
        // The flag is set before the one-second wait, so it already reads true while the progress
        // row is pending; this method blocks and must not run on the UI thread.
        activity.checking = true;
        activity.postProgress("正在检查您的上网速度...");
        activity.handler.post(new SpeedTestStarter(activity));
    }

    /**
     * 检查APN的设置有关于GPRS登录的
     */
    final boolean checkApnSettings() {
        // The query can throw SecurityException when the app may not read the carrier table; the
        // cursor then stays null and the "APN not set" hint is shown.
        Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
        Cursor mCursor = null;
        try {
            mCursor = getContentResolver().query(preferApnUri, null, null, null, null);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        boolean bCorrect = false;
        if (mCursor != null) {
            try {
                while (mCursor.moveToNext()) {
                    // If a column is missing, getColumnIndex gives -1 and getString throws; the
                    // generic catch then skips both hints, but the failure row is still posted.
                    String apn = mCursor.getString(mCursor.getColumnIndex("apn"));
                    String mmsPort = mCursor.getString(mCursor.getColumnIndex("mmsport"));
                    String mmsProxy = mCursor.getString(mCursor.getColumnIndex("mmsproxy"));
                    String mmsc = mCursor.getString(mCursor.getColumnIndex("mmsc"));
                    //判断接入点是否为默认设置
                    if (("cmwap".equals(apn) || "cmnet".equals(apn)) && "http://mmsc.monternet.com".equals(mmsc)
                            && "80".equals(mmsPort) && "10.0.0.172".equals(mmsProxy)) {
                        bCorrect = true;
                        break;
                    }
                }
                // When default settings are found, the APN is not blamed and the user is pointed
                // to the operator instead.
                if (bCorrect) {
                    postHint("请与移动运营商联系，确认是否已停机或是否已开通移动数据服务！");
                } else {
                    postHint("APN设置不是默认设置，可能会导致您不能使用移动数据上网！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCursor.close();
            }
        } else {
            postHint("APN没有设置，可能会导致您不能使用移动数据上网！");
        }
        // Posted on every path, including after an exception, so each call adds about two seconds
        // of delays and ends with a failure row.
        postFailure("当前上网通道有问题，请按建议修复后再试！");
        // Returns true only when a row with the default settings was found.
        return bCorrect;
    }

    /**
     * 处理返回结果
     */
    public final void postResult() {
        // Posted so the button reset runs on the UI thread even when called from the worker.
        handler.post(new ResetButtonRunnable(this));
    }

    //检测移动数据是否开启
    final boolean isMobileDataEnabled() {
        // Looks up getMobileDataEnabled by reflection on the runtime class; every caught
        // reflection failure falls through to false, so an unavailable method reads as data
        // disabled.
        Class<? extends ConnectivityManager> cmClass = connectivityManager.getClass();
        try {
            Method method = cmClass.getMethod("getMobileDataEnabled");
            //调用对象的方法
            return (Boolean) method.invoke(connectivityManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    //信号强度监听
    public final class SignalStrengthListener extends PhoneStateListener {
        @Override
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Converts the GSM reading from ASU to dBm as 2·ASU − 113; for example ASU 20 gives
            // −73 dBm.
            NetAkey.this.signalStrength = signalStrength.getGsmSignalStrength() * 2 - 113;
        }
    }
}
