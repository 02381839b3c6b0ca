/*
 * Click handler for the card page's title-bar button: it sets result code 1000 and finishes the
 * given CardManagementActivity, the same result the back key gives.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

/**
 * 关闭Card管理页面
 *
 */
 final class CardCloseListener implements View.OnClickListener {

    final CardManagementActivity activity;

    CardCloseListener(CardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View closeButton) {
        activity.setResult(1000);
        activity.finish();

    }

}
