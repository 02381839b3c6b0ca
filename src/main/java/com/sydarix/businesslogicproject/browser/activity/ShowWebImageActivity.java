/*
 * Shows a single image. The URL arrives as the image intent extra and is shown as the title. An
 * ImageLoader built with the image_cache resource string loads it into the image view, with
 * image_placeholder passed as the placeholder resource. Resume and pause report page timing to
 * analytics.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 展示图片
 *
 */
public class ShowWebImageActivity extends Activity {

    private TextView titleView = null;
    private String imageUrl = null;
    private ImageView imageView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_web_image);
        // A missing extra gives null, and that null is passed to both the title and the loader.
        imageUrl = this.getIntent().getStringExtra("image");
        //标题
        titleView = (TextView) findViewById(R.id.image_title);
        titleView.setText(imageUrl);
        //内容
        imageView = (ImageView) findViewById(R.id.web_image);
        // Any exception from getting the loader or starting the load is printed and swallowed, so
        // the activity stays open showing its title.
        try {
            ImageLoader.getInstance(this, getResources().getString(R.string.image_cache)).loadImage(imageUrl, imageView, 1,  R.drawable.image_placeholder);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShowWebImageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShowWebImageActivity");
        MobclickAgent.onPause(this);
    }
}
