/*
 * Displays a single web image: the URL arrives as the "image" string extra, is shown as text, and
 * is loaded into the image view through the ImageLoader singleton, which is given a cache
 * directory name from resources. Resume and pause report the page to Umeng analytics.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;

/**
 * 显示网页图片的activity
 */
public class ShowWebImageActivity extends Activity {
	// 显示图片url
	private TextView urlTextView = null;
	// 图片加载url
	private String imageUrl = null;
	// 页面显示图片view
	private ImageView webImageView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		// When the extra is missing, imageUrl is null and the text view ends up empty.
		imageUrl = getIntent().getStringExtra("image");
		urlTextView = (TextView) findViewById(R.id.show_textview);
		urlTextView.setText(imageUrl);
		webImageView = (ImageView) findViewById(R.id.show_webimage);
		// Any exception from getting the loader or starting the load is only printed, so the
		// screen still opens and shows the URL text.
		try {
			ImageLoader imageLoader=ImageLoader.getInstance(this,getResources().getString(R.string.cache_dir));
			// default_net_logo is handed to the loader alongside the URL and target view.
			imageLoader.displayImage(imageUrl, webImageView, 1,R.drawable.default_net_logo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ShowWebImageActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ShowWebImageActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
