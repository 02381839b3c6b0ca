/*
 * Opens the network settings screen from the fragment's menu and closes the popup afterwards.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.browser.activity.NetSettingActivity;

final class NetSettingListener implements View.OnClickListener {
    final WebViewFragment owner;

    NetSettingListener(WebViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The cached activity field may not be filled yet, so it is set from getActivity before
        // serving as the intent's context.
        if (owner.activity == null) {
            owner.activity = (NavigationActivity) owner.getActivity();
        }
        owner.startActivity(new Intent(owner.activity, NetSettingActivity.class));
        owner.menuPopup.dismiss();
    }
}
