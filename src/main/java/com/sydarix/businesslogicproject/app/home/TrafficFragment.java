/*
 * Shows data-usage dials as a pager with one page per traffic entry, a RadioGroup of matching tabs
 * and a row of package-type icons. onCreateView binds the views and listeners. onResume and the
 * DataLoader call loadData both go through refreshTrafficData, which builds the entry list with a
 * summary entry at index 0 and creates its tabs. It then calls buildTrafficPages, which creates
 * the pages, restores currentPage, updates the accounting date and hands background runnables to
 * CommonUtils.execute. Between onStart and onStop a TrafficCallback observes the storetraffic
 * TrafficMonitor, which is separate from the service TrafficMonitor used for the lists.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.view.HomeViewPager;
import com.sydarix.businesslogicproject.app.view.TrafficInstrumentsView;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.DataLoader;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.bean.ZeroMetricsBean;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;


import java.util.ArrayList;
import java.util.List;

public final class TrafficFragment extends Fragment
    implements DataLoader
{
    static String mailStatusKey;
    Context context;
    /**
     * Pager index reapplied after every rebuild; ViewPager clamps it into range if the entry list
     * has shrunk.
     */
    int currentPage;
    TextView mailStatus;
    HorizontalScrollView scrollView;
    String ssoSid;
    private final String ssoSidKey;

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment; the lists
     * start empty and are filled on the first resume.
     */
    public TrafficFragment()
    {
        pageViews = new ArrayList<View>();
        trafficList = new ArrayList<TrafficInfoAfterCorrection>();
        mainHandler = new Handler();
        ssoSidKey = "SSOSID";
        ssoSid = "";
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        // The application context, not the activity, is kept for the preference and TrafficMonitor
        // calls made by later rebuilds.
        context = getActivity().getApplicationContext();
        View view = layoutinflater.inflate(R.layout.dial_traffic_instrument_fragment, viewgroup, false);
        viewPager = (HomeViewPager)view.findViewById(R.id.viewPager);
        relativeLayout = (RelativeLayout)view.findViewById(R.id.relative_layout_mail);
        relativeLayout.setVisibility(View.GONE);
        mailStatus = (TextView)view.findViewById(R.id.tv_mail_status);
        accountingDate = (TextView)view.findViewById(R.id.textView_accounting_date);
        todayUsedTraffic = (TextView)view.findViewById(R.id.textView_today_used_traffic);
        outOfPackageTraffic = (TextView)view.findViewById(R.id.textView_out_of_package_traffic);
        outOfPackageTrafficUnit = (TextView)view.findViewById(R.id.textView_out_of_package_traffic_unit);
        todayUseTrafficUnit = (TextView)view.findViewById(R.id.textview_today_use_traffic_unit);
        accountDateText = (TextView)view.findViewById(R.id.textView_account_date_text);
        outOfPackageImage = (ImageView)view.findViewById(R.id.imageView_out_of_package);
        radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
        linearLayout = (LinearLayout)view.findViewById(R.id.LinearLayout_tip);
        todayUseLayout = (LinearLayout)view.findViewById(R.id.LinearLayout_today_use);
        scrollView = (HorizontalScrollView)view.findViewById(R.id.ScrollView);
        // For Province.SHAN_XI both unit labels read "MB"; every other province gets "M".
        if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI)
        {
            outOfPackageTrafficUnit.setText("MB");
            todayUseTrafficUnit.setText("MB");
        } else
        {
            outOfPackageTrafficUnit.setText("M");
            todayUseTrafficUnit.setText("M");
        }
        // Each listener receives this fragment; they are attached only after all the views above
        // are bound.
        viewPager.setOnPageChangeListener(new TabScrollListener(this));
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener2(this));
        todayUseLayout.setOnClickListener(new TrafficInfoClickListener2(this));
        linearLayout.setOnClickListener(new TrafficNoticeClickListener(this));
        relativeLayout.setOnClickListener(new MobileSsoClickListener(this));
        TextView textview = accountDateText;
        AppTextProvider apptextprovider = AppTextProvider.getInstance(context);
        textview.setText(apptextprovider.getText(ConfigKey.ACCOUNT_DATE));
        // Created here, so refreshHandler is null until the view exists.
        refreshHandler = new OpenStatusHandler(this);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onStart()
    {
        // A new observer is created on each call and removed in onStop(), so these two calls must stay
        // paired.
        trafficListener = new TrafficCallback(this);
        com.sydarix.storetraffic.manager.TrafficMonitor.getInstance(context).addObserver(trafficListener);
        super.onStart();
    }

    @Override
    public final void onStop()
    {
        // Removes the same instance that onStart registered, ending callbacks while the fragment
        // is stopped.
        com.sydarix.storetraffic.manager.TrafficMonitor.getInstance(context).removeObserver(trafficListener);
        super.onStop();
    }

    // shows a short popup message centred over the given view
    static void showTip(TrafficFragment fragment, View anchor, String message)
    {
        // TextUtils.isEmpty is true for null as well as "", so either shows nothing.
        if (!TextUtils.isEmpty(message))
        {
            View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.new_toast, null);
            ((TextView)view.findViewById(R.id.text0)).setText(message);
            PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so the outside-touchable popup can be dismissed by
            // touching outside it.
            popupwindow.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(R.color.transparents));
            popupwindow.setOutsideTouchable(true);
            popupwindow.setAnimationStyle(android.R.style.Animation);
            popupwindow.update();
            popupwindow.setTouchable(true);
            popupwindow.setFocusable(true);
            // The popup sits 80 pixels below the centre of the anchor's window.
            popupwindow.showAtLocation(anchor, Gravity.CENTER, 0, 80);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Rebuilds with flag false; loadData passes true, and the flag reaches only
        // TrafficInstrumentsView.setTrafficData.
        refreshTrafficData(context, false);
    }

    /**
     * Synchronized on the fragment so a resume rebuild and a loadData rebuild cannot interleave
     * their changes to trafficList and the views.
     */
    private synchronized void refreshTrafficData(Context context1, boolean flag)
    {
        // Defaults to the first eight characters of CommonUtils.getToday() followed by "31";
        // updateAccountingDate later overwrites payTime with paybegintime.
        payTime = PreferenceUtils.getString(context1, "property_name", "payendtime", (new StringBuilder(String.valueOf(CommonUtils.getToday().substring(0, 8)))).append("31").toString());
        TrafficMonitor trafficMonitor = TrafficMonitor.getInstance(context1);
        trafficMonitor.refresh();
        trafficList.clear();
        trafficList = trafficMonitor.getDisplayList();
        // Entries listed here give their matching tabs a green-circle icon; see the inner loop
        // below.
        ArrayList<TrafficInfoAfterCorrection> arraylist = trafficMonitor.getTrafficList(false);
        // With no entries, a ZeroMetricsBean alone becomes the summary tab, so there is always at
        // least one tab and one page. Otherwise the available-traffic entry is inserted at index 0
        // under the same name.
        if (trafficList.size() == 0)
        {
            TrafficInfoAfterCorrection obj = new ZeroMetricsBean();
            obj.setName("\u5F53\u524D\u53EF\u7528");
            trafficList.add(obj);
        } else
        {
            TrafficInfoAfterCorrection obj1 = trafficMonitor.getAvailableTraffic();
            obj1.setName("\u5F53\u524D\u53EF\u7528");
            trafficList.add(0, obj1);
        }
        radioGroup.removeAllViews();
        for (int i = 0; i < trafficList.size(); i++)
        {
            // A detached fragment gets no buttons, but the loop and the page rebuild still run.
            if (getActivity() != null)
            {
                RadioButton radiobutton = (RadioButton)LayoutInflater.from(getActivity()).inflate(R.layout.dial_traffic_instrument_fragment_radio_button, null);
                radiobutton.setText(trafficList.get(i).getName());
                // The id equals the list index, so tab i and page i refer to the same entry; the
                // tag carries the entry's type.
                radiobutton.setId(i);
                radiobutton.setTag(trafficList.get(i).getType());
                // The summary entry is recognised by its name, compared ignoring case; it gets no
                // icon and is checked. Any other tab gets the green circle only if its type also
                // appears in arraylist.
                if (!"\u5F53\u524D\u53EF\u7528".equalsIgnoreCase(trafficList.get(i).getName()))
                {
                    for (int j = 0; j < arraylist.size(); j++)
                    {
                        if (trafficList.get(i).getType() == arraylist.get(j).getType())
                        {
                            radiobutton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0);
                            break;
                        }
                    }

                } else
                {
                    radiobutton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    radiobutton.setChecked(true);
                }
                radioGroup.addView(radiobutton);
            }
        }

        // Selects the tab with id 0, the summary entry; with no buttons added nothing is checked.
        radioGroup.check(0);
        buildTrafficPages(flag);
    }

    /**
     * Replaces every pager page with one dial view per trafficList entry, then starts the
     * follow-up updates and redraws the package icons.
     */
    private void buildTrafficPages(boolean flag)
    {
        List<TrafficInfoAfterCorrection> list = trafficList;
        pageViews.clear();
        for (int i = 0; i < list.size(); i++)
        {
            TrafficInfoAfterCorrection trafficinfoaftercorrection = list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.dial_traffic_instrument_view_pager_adapter, null);
            float f = trafficinfoaftercorrection.getAllUse();
            // Used is formatted and a trailing ".0" is dropped: if formatNumber returns "35.0" the
            // label shows "35", while "12.5" stays as is.
            String s = CommonUtils.formatNumber((double)trafficinfoaftercorrection.getHasUse());
            String s1 = s;
            if (s.endsWith(".0"))
            {
                s1 = (new StringBuilder(String.valueOf((int)Float.valueOf(s).floatValue()))).toString();
            }
            // Remaining is the total minus the shown used value, rounded to one decimal: total 30
            // and used "12.5" give round(175)/10 = 17.5.
            float remaining = (float)Math.round(10F * (f - Float.valueOf(s1).floatValue())) / 10F;
            String s2 = "0";
            // Usage above the total gives a negative remainder, which is shown as "0"; a whole
            // remainder such as "65.0" is then shown as "65".
            if (remaining >= 0.0F)
            {
                s2 = (new StringBuilder(String.valueOf(remaining))).toString();
            }
            String s3 = s2;
            if (s2.endsWith(".0"))
            {
                s3 = (new StringBuilder(String.valueOf((int)Float.valueOf(s2).floatValue()))).toString();
            }
            TextView textview = (TextView)view.findViewById(R.id.textView_remaining_traffic);
            TextView textview1 = (TextView)view.findViewById(R.id.textView_used_traffic);
            TextView textview2 = (TextView)view.findViewById(R.id.textView_total_traffic);
            TrafficInstrumentsView trafficinstrumentsview = (TrafficInstrumentsView)view.findViewById(R.id.trafficInstruments);
            textview.setText((new StringBuilder(String.valueOf(s3))).toString());
            textview1.setText((new StringBuilder(String.valueOf(s1))).toString());
            // The total is truncated, not rounded: 30.9 shows as "30".
            textview2.setText((new StringBuilder(String.valueOf((int)f))).toString());
            trafficinstrumentsview.setTrafficData(trafficinfoaftercorrection, flag);
            pageViews.add(view);
            trafficinstrumentsview.setOnClickListener(new PackageDetailClickListener(this));
        }

        // A new adapter is built over the refilled pageViews each time, then the previous page
        // index is reselected.
        viewPager.setAdapter(new WebViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(currentPage);
        // Once the pages are in place, the accounting date is recomputed and both
        // FetchTextRunnable and LoadTrafficRunnable are handed to CommonUtils.execute.
        updateAccountingDate();
        requestTrafficUpdate();
        CommonUtils.execute(new LoadTrafficRunnable(this));
        if (getActivity() != null)
        {
            // The icon row follows the monitor's getTrafficList(false), not the display list with
            // its summary entry.
            list = TrafficMonitor.getInstance(context).getTrafficList(false);
            // Keeps the first child from the layout file and drops the icons added by the previous
            // rebuild, so icons do not pile up.
            linearLayout.removeViews(1, linearLayout.getChildCount() - 1);
            for (int i = 0; i < list.size(); i++)
            {
                ImageView imageview = new ImageView(context);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                if (getActivity() != null)
                {
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                }
                // The left margin is 10 density-independent pixels, so at density 2.0 it is 20
                // pixels. If the activity is gone by then, the metrics stay zero and so does the
                // margin.
                layoutparams.setMargins((int)(displaymetrics.density * 10F), 0, 0, 0);
                imageview.setLayoutParams(layoutparams);
                // Types other than these four still add an ImageView, just without an image.
                switch (list.get(i).getType())
                {
                case COUNTRY:
                    imageview.setImageResource(R.drawable.icon_country);
                    break;

                case PROVINCE:
                    imageview.setImageResource(R.drawable.icon_province);
                    break;

                case SYWPACKAGE:
                    imageview.setImageResource(R.drawable.icon_idle);
                    break;

                case DIAN_XIANG:
                    imageview.setImageResource(R.drawable.icon_dianxing);
                    break;

                default:
                    break;
                }
                linearLayout.addView(imageview);
            }
        }
    }

    /**
     * Shows a day figure from the stored paybegintime; with no stored value the label keeps its
     * previous text.
     */
    final void updateAccountingDate()
    {
        payTime = PreferenceUtils.getString(context, "property_name", "paybegintime", "");
        if (!TextUtils.isEmpty(payTime))
        {
            long l = 0L;
            // For Province.SHAN_XI it shows the day of month of the begin date, so a date whose
            // day part is 07 shows 7, and an unparsable value shows 0. Elsewhere it shows
            // CommonUtils.daysBetween of that date and today.
            if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI)
            {
                try
                {
                    l = Integer.valueOf(CommonUtils.convertDateFormat(payTime.substring(0, 10), "yyyy-MM-dd", "dd")).intValue();
                }
                catch (Exception exception)
                {
                    // an unparsable date leaves the value at 0
                }
            } else
            {
                // This branch has no catch, so the stored value needs at least ten characters
                // here.
                l = CommonUtils.daysBetween(payTime.substring(0, 10), CommonUtils.getToday());
            }
            accountingDate.setText((new StringBuilder(String.valueOf(l))).toString());
        }
    }

    /**
     * Hands a FetchTextRunnable for this fragment to CommonUtils.execute; buildTrafficPages calls
     * this on every rebuild.
     */
    final void requestTrafficUpdate()
    {
        CommonUtils.execute(new FetchTextRunnable(this));
    }

    /**
     * DataLoader entry point: the same rebuild as onResume but with flag true, reading preferences
     * and the monitor through the given context.
     */
    @Override
    public final void loadData(Context context1)
    {
        refreshTrafficData(context1, true);
    }

    private TextView accountDateText;
    private TextView accountingDate;
    private LinearLayout linearLayout;
    Handler mainHandler;
    ImageView outOfPackageImage;
    TextView outOfPackageTraffic;
    TextView outOfPackageTrafficUnit;
    /**
     * Holds one dial view per trafficList entry in the same order, backing the adapter created in
     * buildTrafficPages.
     */
    private List<View> pageViews;
    private String payTime;
    RadioGroup radioGroup;
    private RelativeLayout relativeLayout;
    Handler refreshHandler;
    private LinearLayout todayUseLayout;
    TextView todayUsedTraffic;
    private TextView todayUseTrafficUnit;
    /**
     * Index i here matches tab id i and pager page i; after each refresh the summary entry sits at
     * index 0.
     */
    private ArrayList<TrafficInfoAfterCorrection> trafficList;
    private Observer<NetSpeedInfo> trafficListener;
    HomeViewPager viewPager;

    static 
    {
        mailStatusKey = "MAIL_STATUS";
    }
}
