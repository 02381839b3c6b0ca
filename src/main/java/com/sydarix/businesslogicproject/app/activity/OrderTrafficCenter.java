/*
 * Builds the traffic order center: onCreate embeds an OrderFragment chart, reads the stored phone
 * number, hands data loading to CommonUtils.execute and counts visits. addPackageSection turns one
 * list of SettingsInfo into a titled section with a horizontal pager of three items per page and
 * arrow buttons. buildPayUrl is static and reads the static appContext, so it needs onCreate to
 * have run at least once.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.home.OrderFragment;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.app.view.TrafficPackageAdapter;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.dialog.PayParamEncryptor;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.repository.ProductStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderTrafficCenter extends FragmentActivity {
    private LinearLayout container;
    private ScrollView scrollView;
    private android.support.v4.app.FragmentManager fragmentManager;
    OrderFragment chartFragment;
    private int itemsPerPage = 3;
    String phoneNumber;
    ProductStore productRepository;

    /**
     * Created during construction on the main thread, so its looper is the main one.
     */
    Handler handler = new CenterMessageHandler(this);
    private TitleBarViewForTwoButton titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_traffic_center);
        // Stores the application context statically for buildPayUrl, which has no instance to use.
        appContext = this.getApplicationContext();
        chartFragment = OrderFragment.newInstance("order");
        titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
        container = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        phoneNumber = PhoneNumberStore.getInstance(this.getApplicationContext()).getPhoneNum();
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On a recreate the restored chart stays, so it is added only the first time.
        if (savedInstanceState == null) {
            transaction.add(R.id.chart, chartFragment);
        }
        transaction.commit();

        productRepository = ProductStore.getInstance(this.getApplicationContext());
        CommonUtils.execute(new LoadCenterDataRunnable(this));

        Context context = getApplicationContext();
        // Read-then-increment visit counter; the first visit stores 1.
        int ordertrafficcenterEnterCount = PreferenceUtils.getInt(context, "property_name", "ordertrafficcenter_enter_count", 0);
        PreferenceUtils.putInt(context, "property_name", "ordertrafficcenter_enter_count", ordertrafficcenterEnterCount + 1);
        titleBar.setButtonClickListener(new CloseClickListener(this));
        titleBar.setSecondButtonListener(new RechargeClickListener(this));
        MobclickAgent.onEvent(getApplication(), "OrderTrafficCenter");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderTrafficCenter");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderTrafficCenter");
        MobclickAgent.onPause(this);
    }

    public final void addPackageSection(List<SettingsInfo> traffics, int iconResourceId, int frameResourceId) {
        // A null or empty list adds no section at all.
        if ((traffics != null) && (traffics.size() > 0)) {
            // Ceiling division by itemsPerPage: 7 items give 1 + 6/3 = 3 pages, and 3 items give 1
            // + 2/3 = 1 page.
            int pageCount = 1 + (traffics.size() - 1) / itemsPerPage;
            List<View> pageViews = new ArrayList<View>();
            ViewGroup childGroup = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.traffic_product_item, null);
            TextView title = (TextView) childGroup.findViewById(R.id.title);
            // The section title comes from the first item alone.
            title.setText(traffics.get(0).getKeyword());
            View nextPage = childGroup.findViewById(R.id.rightButton);
            View prevPage = childGroup.findViewById(R.id.leftButton);
            // The next arrow is shown only when there is more than one page; the previous arrow
            // keeps the visibility set in its layout.
            if (pageCount > 1) {
                nextPage.setVisibility(View.VISIBLE);
            }
            for (int p = 0; p < pageCount; p++) {
                View pageView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.traffic_package_gridview,
                        null);
                GridView gridView = (GridView) pageView.findViewById(R.id.traffic_package_gridview);
                // The last page takes the remainder: with 7 items, page 2 gets subList(6, 7) with
                // one item, and every earlier page gets exactly three.
                if (p >= (pageCount - 1)) {
                    gridView.setAdapter(new TrafficPackageAdapter(this, traffics.subList(p * itemsPerPage, traffics.size()), iconResourceId, frameResourceId, gridView));
                    // The adapter and the click listener receive the same range, so a grid
                    // position maps to the same item.
                    bindItemClicks(gridView, traffics.subList(p * itemsPerPage, traffics.size()), frameResourceId);
                } else {
                    gridView.setAdapter(new TrafficPackageAdapter(this, traffics.subList(p * itemsPerPage, (p + 1)
                            * itemsPerPage), iconResourceId, frameResourceId, gridView));
                    bindItemClicks(gridView, traffics.subList(p * itemsPerPage, (p + 1) * itemsPerPage), frameResourceId);
                }
                pageViews.add(pageView);
            }
            WebViewPagerAdapter adapter = new WebViewPagerAdapter(pageViews);
            MyViewPager orderTrafficPager = (MyViewPager) childGroup.findViewById(R.id.viewPager);
            orderTrafficPager.setAdapter(adapter);
            // The section height is one fifth of the screen width; for example 1080 px gives 216
            // px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getScreenWidth(this) / 5);
            orderTrafficPager.setOnPageChangeListener(new PageIndicatorListener(this, adapter, prevPage, nextPage));
            // Sections are appended in call order, so they stack top to bottom.
            container.addView(childGroup, layoutParams);
            nextPage.setOnClickListener(new NextPageClickListener(this, orderTrafficPager));
            prevPage.setOnClickListener(new PrevPageClickListener(this, orderTrafficPager));
        }
    }

    private void bindItemClicks(GridView gv, List<SettingsInfo> pagedTrafficInfos, final int frameResourceId) {
        gv.setOnItemClickListener(new OrderItemClickListener(this, pagedTrafficInfos, frameResourceId));
    }

    public static String buildPayUrl() {

        // The order id is 14 timestamp digits followed by 5 random digits, 19 characters in total;
        // two calls within the same second differ only in the random part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String orderid = sdf.format(System.currentTimeMillis());

        List list = new ArrayList();
        for (int i = 0; i < 5; i++) {
            // Each digit is drawn uniformly from 0–9.
            int number = ORDER_ID_RANDOM.nextInt(10);
            list.add(number);
        }
        orderid = orderid + list.get(0) + list.get(1) + list.get(2) + list.get(3) + list.get(4);
        String phoneNumber = PhoneNumberStore.getInstance(appContext).getPhoneNum();

        new PayParamEncryptor();
        // The five fields are pipe-separated in this fixed order before encryption.
        String data = orderid + "|" + "swgj" + "|" + "swgj" + "|" + "100000" + "|" + phoneNumber;
        Log.e("加密文件", "data1=" + data);
        data = PayParamEncryptor.encrypt(data, "ENCRYPTION_KEY_PLACEHOLDER", "", "");
        Log.e("加密文件busi_params", "busi_params=" + data);
        // The encrypted string is appended directly as the busi_params query value.
        String payUrl = "http://wap.sx.10086.cn/m/pay.html?busi_params=" + data;
        return payUrl;
    }

    /**
     * The application context is held here, not the activity, and it is replaced on each onCreate.
     */
    private static Context appContext;

    /**
     * One generator shared by all calls to buildPayUrl.
     */
    private static final SecureRandom ORDER_ID_RANDOM = new SecureRandom();
}
