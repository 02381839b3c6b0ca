/*
 * Lists users from the UserRepository singleton in a ListView through UserListAdapter and hands
 * the title bar's operation button to UserManagementOperationListener, built with this activity.
 * The list is fetched once in onCreate and onResume does not fetch it again. Resume and pause
 * report the page to Umeng analytics.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.UserListAdapter;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.data.UserRepository;

import java.util.List;

/**
 * 用户管理界面
 */
public class UserManagementActivity extends FragmentActivity{
	private ListView userListView;
	private TitleBarViewForTwoButton titleBar;
	/**
	 * Kept as a field after being handed to the adapter, so the list the adapter shows and this
	 * field are the same object.
	 */
	private List users;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.configuration_folder_default_list);
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		userListView = (ListView) findViewById(R.id.list);
		//得到人员列表
		users = UserRepository.getInstance(this).getUserList(0);
		userListView.setAdapter(new UserListAdapter(this,users));
		// The operation listener receives this activity rather than the list or adapter.
		titleBar.setOperationClickListener(new UserManagementOperationListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("UserManagementActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("UserManagementActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
}
