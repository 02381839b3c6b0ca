/*
 * Hosts a CardFragment in the card container and hands the title bar's back button to
 * CardManagementBackListener, which is built with this activity. The device back key ends the
 * activity with result code 1000. Page start and end are reported to Umeng analytics on resume and
 * pause.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.fragment.CardFragment;
import com.sydarix.businesslogicproject.app.view.TitleBarViewForTwoButton;

public class CardManagementActivity extends FragmentActivity{
    /**
     * Assigned only when this instance created the fragment; after recreation from saved state it
     * stays null even though the restored fragment is on screen.
     */
    private CardFragment cardFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_management);
		// A new fragment is created and added only on first creation; on recreation with a saved
		// state the restored fragment is kept.
		if (savedInstanceState == null) {
			cardFragment = CardFragment.newInstance();
			d().a().a(R.id.card, cardFragment).a();
		}
		((TitleBarViewForTwoButton)findViewById(R.id.relativeTitleBar)).setBackClickListener(new CardManagementBackListener(this));
	}
	
	@Override
	public void onBackPressed() {
		 setResult(1000);
		finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("CardManagementActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("CardManagementActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
