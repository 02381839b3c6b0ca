/*
 * Title bar fragment showing the page count, favicon or title, and a traffic indicator. Two update
 * paths feed it. The storetraffic TrafficMonitor calls onChanged with speed info, which posts
 * TrafficVisibilityRunnable to show or hide the tx and rx arrows. The action_update_traffic
 * broadcast reaches TrafficReceiver, which refreshes the percentage icon. Both are registered in
 * onCreateView; the observer is removed in onDestroy and the receiver in onDestroyView. Clicks on
 * the more button, title text and thumbnail go to onClick, while the title layout and percentage
 * icon have their own listeners.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.view.TrafficMoreMenu;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;
import com.sydarix.storetraffic.manager.TrafficMonitor;

public final class TrafficTitleFragment extends Fragment implements View.OnClickListener, Observer {

    private LinearLayout titleTextLayout;
    private LinearLayout titleLayout;
    private LinearLayout trafficLayout;    // the traffic indicator layout

    private Button moreButton;
    /**
     * Registered on the application context in onCreateView and unregistered in onDestroyView.
     */
    private BroadcastReceiver receiver;
    /**
     * Application context from onCreate, kept so registerReceiver and unregisterReceiver use the
     * same context object.
     */
    Context context;

    private ImageView thumbnailIcon;
    /**
     * Also set by RefreshIconRunnable after each traffic broadcast.
     */
    ImageView percentIcon;

    private ImageView faviconIcon;
    private TextView titleText;
    private TextView pageSizeText;

    /**
     * rxIcon and txIcon are toggled by TrafficVisibilityRunnable.
     */
    ImageView rxIcon;
    ImageView txIcon;
    /**
     * Cast in onCreateView, so the host activity must be a NavigationActivity.
     */
    NavigationActivity activity;

    /**
     * Written by TrafficReceiver and read by RefreshIconRunnable.
     */
    TrafficInfoAfterCorrection trafficBean;

    Handler handler = new Handler();

    @Override
    public final void onChanged(Object data) {
        // The cast assumes the monitor passes only NetSpeedInfo objects.
        NetSpeedInfo info = (NetSpeedInfo) data ;
        boolean tx = info.isTx();
        boolean rx = info.isRx();

        // Updates are skipped while txIcon is unset. The visibility change is posted, so it runs
        // on the handler's thread rather than the caller's.
        if (this.txIcon != null) {
            try {
                handler.post(new TrafficVisibilityRunnable(this, tx, rx));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity must return an activity when onCreate runs.
        context = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.net_title_bar, null);
        activity = (NavigationActivity) this.getActivity();

        this.thumbnailIcon = (ImageView) view.findViewById(R.id.btnThumbnail);
        thumbnailIcon.setOnClickListener(this);

        this.moreButton = (Button) view.findViewById(R.id.btnMore);

        // rx and tx flag
        rxIcon = (ImageView) view.findViewById(R.id.imgRx);
        txIcon = (ImageView) view.findViewById(R.id.imgTx);

        faviconIcon = (ImageView) view.findViewById(R.id.icon);
        percentIcon = (ImageView) view.findViewById(R.id.imageView_persent);

        titleText = (TextView) view.findViewById(R.id.web_title);
        pageSizeText = (TextView) view.findViewById(R.id.page_size);

        titleLayout = (LinearLayout) view.findViewById(R.id.title);
        titleTextLayout = (LinearLayout) view.findViewById(R.id.title_text);

        trafficLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

        if(titleTextLayout != null) {
            titleTextLayout.setOnClickListener(this);
        }
        titleLayout.setOnClickListener(new TitleClickListener(this));

        // register traffic updating events
        IntentFilter filter = new IntentFilter();
        // Only this custom action reaches TrafficReceiver.
        filter.addAction("action_update_traffic");

        TrafficMonitor.getInstance(this.getActivity()).addObserver(this);

        receiver = new TrafficReceiver(this);

        // register receiver
        context.registerReceiver(receiver, filter);

        percentIcon.setOnClickListener(new IconClickListener(this));
        moreButton.setOnClickListener(this);

        // This TrafficMonitor is the service class, not the storetraffic one imported above. It
        // seeds the percentage icon before any broadcast arrives.
        TrafficInfoAfterCorrection bean = com.sydarix.businesslogicproject.service.TrafficMonitor.getInstance(this.getActivity()).getAvailableTraffic();
        percentIcon.setImageResource(FlowIconProvider.getInstance(context).getFlowDrawableRes(bean, false));

        // Asks the host activity to refresh now that the title views exist.
        activity.refreshContent();

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        TrafficMonitor.getInstance(this.getActivity()).removeObserver(this);
    }

    /**
     * Handle 'more', title and thumbnail click events.
     * @param view
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnMore) {
            LayoutInflater inflater = LayoutInflater.from(this.getActivity());
            View popupView = inflater.inflate(R.layout.traffic_net_setting_listview, null);
            // The menu object is built but not kept. It receives the tapped view, the inflated
            // list layout, wrap-content sizes and the trailing int unchanged.
            new TrafficMoreMenu(activity, view, popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        } else if (view.getId() == R.id.title_text) {
            activity.startSearch();
        }
        else if (view.getId() == R.id.btnThumbnail) {
            activity.showTabList();
        }
    }

    /**
     * Shows the number of web views held by the web fragment. Any exception, such as an unset
     * activity or text view, leaves the text as it was.
     */
    public final void updateSizeText() {
        try {
            int size = activity.getWebFragment().webViews.size();

            pageSizeText.setText(size + "");
        } catch (Exception e) { }
    }

    public final void setTrafficVisible(boolean visible) {
        if (trafficLayout != null) {
            if (visible) {
                trafficLayout.setVisibility(View.GONE);
            } else {
                trafficLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Show the title text layout with the default icon.
     */
    public final void showIconMode() {
        // The reverse of setTitleHint: the title text layout is shown and the title layout is
        // hidden. Each view is null-checked, so calls before onCreateView do nothing.
        if (titleTextLayout != null) {
            titleTextLayout.setVisibility(View.VISIBLE);
        }

        if (titleLayout != null) {
            titleLayout.setVisibility(View.GONE);
        }

        if (faviconIcon != null) {
            faviconIcon.setImageResource(R.drawable.net_label);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView and must use the same context.
        context.unregisterReceiver(receiver);
    }

    /**
     * Switches from the text layout to the title layout and sets the hint; calls before
     * onCreateView change nothing.
     */
    public final void setTitleHint(String hint) {
        if (titleTextLayout != null) {
            titleTextLayout.setVisibility(View.GONE);
        }

        if ( titleLayout != null) {
            titleLayout.setVisibility(View.VISIBLE);
        }

        if (titleText != null) {
            titleText.setHint(hint);
        }
    }

    /**
     * Does nothing until onCreateView has found the icon view.
     */
    public final void setFavicon(Bitmap bitmap) {
        if (faviconIcon != null) {
            faviconIcon.setImageBitmap(bitmap);
        }
    }
}
