/*
 * Lists stored sites. onCreate fetches the list BrowseStore returns for argument 0 and shows it
 * through a SiteAdapter. It also gives the title bar's right button an AddUrlClickListener bound
 * to this activity. The list is read only at creation; resume and pause only report page timing to
 * analytics.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.adapter.SiteAdapter;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserManagementActivity extends FragmentActivity {
	
	private TitleBarViewForTwoButton titleBar;
	private ListView listView;
	/**
	 * A raw List holding whatever BrowseStore returns; it is fetched once and not refreshed on
	 * resume.
	 */
	private List userList;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_management);
		titleBar = (TitleBarViewForTwoButton)findViewById(R.id.title_bar);
		listView = (ListView)findViewById(R.id.user_list);
		
		userList = BrowseStore.getInstance(this).getList(0);
		listView.setAdapter(new SiteAdapter(this, userList));
		
		titleBar.setRightClickListener(new AddUrlClickListener(this));
		
	}
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserManagementActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserManagementActivity");
        MobclickAgent.onPause(this);
    }
}
