/*
 * Shows one stored promotion, picked by the "id" intent extra. onStart reads the record from
 * NameStore and fills the picture, title, HTML description and date views. It hides the order
 * button when ordering is off and wires the title bar's second button to share a URL built from
 * configured text plus the id. onCreate only binds the scroll view and title bar and logs an
 * analytics event, so onStart depends on it having run first. Because the filling happens in
 * onStart, the record is read again each time the screen becomes visible.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.NewActivityInfo;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.repository.NameStore;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.umeng.analytics.MobclickAgent;

public class FavDetailActivity extends Activity {

	private String title;
	private TitleBarViewForTwoButton titleBar;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_detail);
		// Kept in a field because onStart, which always runs after onCreate, hands it to the
		// scroll-to-bottom runnable.
		scrollView = (ScrollView) findViewById(R.id.scroll);
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		MobclickAgent.onEvent(this, "FavDetailActivity");
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		String id = getIntent().getStringExtra("id");

		// 从数据库查询该id下的优惠数据
		NewActivityInfo daoinfo = NameStore.getInstance(this).findOne(id);

		title = daoinfo.getOrdercode();
		String orderway = daoinfo.getOrderway();
		String pname = daoinfo.getPname();
		// The fixed HTML label is prepended, so pdesc is never empty and the WebView branch below
		// always runs.
		String pdesc = "<div>活动描述:</div>" + daoinfo.getPdesc();
		String pdate = "活动日期:\n" + daoinfo.getBegindate() + "-" + daoinfo.getEnddate();
		String picaddress = daoinfo.getPicaddress();
		String categorytype = daoinfo.getSmallPic();
		String subname = daoinfo.getSubname();

		ImageView imageView = (ImageView) findViewById(R.id.pic);
		ImageLoader.getInstance(this, getString(R.string.cache_dir)).displayImage(picaddress, imageView, 1, R.drawable.fav_default);
		

		if (!TextUtils.isEmpty(pname)) {
			// 填充数据

			TextView txtTitle = (TextView) findViewById(R.id.title);
			txtTitle.setText(pname);
		}

		if (!TextUtils.isEmpty(pdesc)) {
			// 填充数据

			WebView webView = (WebView) findViewById(R.id.detail);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// The charset is given both in the MIME type and as the encoding argument. The scroll
			// request that follows is posted to the main thread's queue, so it runs only after
			// onStart has returned.
			webView.loadData(pdesc, "text/html; charset=UTF-8", "utf-8");
			// 把屏幕滚动到底部
			new Handler().post(new ScrollToBottomRunnable(scrollView, webView));
		}

		if (!TextUtils.isEmpty(pdate)) {
			SpannableString sp = new SpannableString(pdate);

			// Indices 0 to 5 cover exactly the five characters of the "活动日期:" label, so the
			// newline and the dates keep the default colour.
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_minor)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView txtDate = (TextView) findViewById(R.id.date);
			txtDate.setText(sp);
		}

		if (!TextUtils.isEmpty(orderway)) {
			Button btnOrder = (Button) findViewById(R.id.order);
			// Only the value "0" hides the button, and INVISIBLE still keeps its space in the
			// layout; any other value, or an empty one, leaves the button as the layout declares
			// it.
			if ("0".equals(orderway)) {
				// 不可预定
				btnOrder.setVisibility(View.INVISIBLE);
			}
		}
		
		// The configured text is used as a prefix and the id is appended with no separator, so id
		// 42 gives that text followed directly by 42.
		String url=AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.SOCIALIZE_SPECIAL_ACTIVITY_URL);
		StringBuilder urlBuilder=new StringBuilder();
		urlBuilder.append(url);
		urlBuilder.append(id);
		
		// The small picture is preferred as the share image; the large picture address is used
		// only when the small one is empty.
		if(TextUtils.isEmpty(categorytype)){
			setupShareButton(subname, pname, urlBuilder.toString(), picaddress);
		}else{
			setupShareButton(subname, pname, urlBuilder.toString(), categorytype);
		}
		
		
		
	}
	
	/**
	 * Replaces any earlier listener on the second title-bar button, so each onStart installs one
	 * bound to the record it just read.
	 */
	private void setupShareButton(String name, String content, String targetUrl, String imageUrl) {
		// 分享社区
		titleBar.setSecondButtonListener(new FavorableDetailClickListener(FavDetailActivity.this, name, targetUrl, content, imageUrl));
		
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FavDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FavDetailActivity");
		MobclickAgent.onPause(this);
	}

	ScrollView scrollView;

}
