/*
 * Shows a traffic-plan screen: onCreate takes the title from the launching Intent, puts it on the
 * title bar, gets the shared ProductStore and passes a LoadTrafficRunnable to CommonUtils.execute.
 * The container, repository and handler fields have package visibility so helper classes given
 * this activity can reach them.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.repository.ProductStore;
import com.sydarix.common.CommonUtils;

public class OrderMobileTrafficActivity extends Activity {
    LinearLayout container;

    ProductStore productRepository;
    private String title;
    /**
     * Built during construction on the main thread, so its looper is the main one.
     */
    Handler handler = new TrafficGridHandler(this);
    private TitleBarViewForTwoButton titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_mobile_traffic_activity);
        // Null when the Intent lacks the "title" extra, and it is passed to the title bar
        // unchanged.
        title = getIntent().getStringExtra("title");
        container = (LinearLayout) this.findViewById(R.id.contain);
        titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
        titleBar.setTitle(title);
        productRepository = ProductStore.getInstance(this.getApplicationContext());
        CommonUtils.execute(new LoadTrafficRunnable(this));
    }

    /**
     * Six header drawables in fixed order, shared by all instances.
     */
    static final int[] titleImages = new int[]{R.drawable.one_title, R.drawable.two_title,
            R.drawable.three_title, R.drawable.four_title, R.drawable.five_title,
            R.drawable.six_title};

}
