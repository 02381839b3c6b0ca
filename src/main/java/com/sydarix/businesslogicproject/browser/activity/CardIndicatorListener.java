/*
 * Turns the card hint off for good. A click writes false under card_indicator in the property_name
 * preferences, which CardManagementActivity reads on its next start, and hides the hint image at
 * once.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;
import android.widget.ImageView;

import com.sydarix.common.PreferenceUtils;

/**
 * 点击后隐藏card指示, 下一次开启程序不再提示
 */
final class CardIndicatorListener implements View.OnClickListener {

    final CardManagementActivity activity;

    private final ImageView indicator;


    CardIndicatorListener(CardManagementActivity activity, ImageView indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View indicateButton) {
    	PreferenceUtils.putBoolean(activity.getApplicationContext(),"property_name", "card_indicator", false);
        indicator.setVisibility(View.GONE);
    }

}
