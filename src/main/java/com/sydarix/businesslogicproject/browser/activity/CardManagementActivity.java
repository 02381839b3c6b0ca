/*
 * Hosts the card list screen. onCreate attaches or recovers a CardListFragment in card_container,
 * wires the title-bar button to close with result code 1000, and shows a hint image only while the
 * card_indicator preference is still true. Back presses return the same result code. Resume and
 * pause bracket the page for analytics.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.fragment.CardListFragment;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * CardManagementActivity 卡片标签管理.
 */
public class CardManagementActivity extends FragmentActivity {

	/**
	 * Created on a fresh launch; on a recreate the instance the fragment manager restores is looked
	 * up by its container id.
	 */
	private CardListFragment cardFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_management);
        //创建并绑定Fragment.
        if (savedInstanceState == null) {
            cardFragment = CardListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.card_container, cardFragment).commit();
        } else {
            cardFragment = (CardListFragment) getSupportFragmentManager().findFragmentById(R.id.card_container);
        }

        TitleBarViewForTwoButton titleBar = (TitleBarViewForTwoButton)findViewById(R.id.title_bar);
    	titleBar.setButtonClickListener(new CardCloseListener(this));

		// Defaults to true, so the hint shows until CardIndicatorListener stores false.
		boolean isShowCardHint = PreferenceUtils.getBoolean(this, "property_name", "card_indicator", true);
        
        if(isShowCardHint) {
            ImageView indicateBtn = (ImageView)findViewById(R.id.card_indicator);
            indicateBtn.setVisibility(View.VISIBLE);
            indicateBtn.setOnClickListener(new CardIndicatorListener(this, indicateBtn));
        }
        
	}
	
	@Override
	public void onBackPressed() {
		// Same code as the close button, so the caller sees one result whichever way the page is
		// left.
		this.setResult(1000);
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CardManagementActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CardManagementActivity");
		MobclickAgent.onPause(this);
	}
}
