/*
 * Hosts a BookmarkListFragment in the test_bed container, hooks the title bar's second button to
 * an OpenUrlClickListener, and reports page start and end to Umeng analytics.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.fragment.BookmarkListFragment;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.umeng.analytics.MobclickAgent;

public class NetUserManagementActivity extends FragmentActivity {

    private BookmarkListFragment folderFragment;
    private TitleBarViewForTwoButton titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configuration_folder_list);

        titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
        // Only a fresh start creates the fragment; after recreation the fragment manager has
        // already restored it, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            folderFragment = BookmarkListFragment.newInstance();
            // Adds the folder list fragment into the test_bed container when the activity is first created.
            getSupportFragmentManager().beginTransaction().add(R.id.test_bed, folderFragment).commit();
        } else {
            // Recovers the restored instance by container id so the field points at the fragment
            // actually shown.
            folderFragment = (BookmarkListFragment) getSupportFragmentManager().findFragmentById(R.id.test_bed);
        }
        titleBar.setSecondButtonListener(new OpenUrlClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics measures the time the page was visible.
        MobclickAgent.onPageStart("NetUserManagementActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NetUserManagementActivity");
        MobclickAgent.onPause(this);
    }
}
