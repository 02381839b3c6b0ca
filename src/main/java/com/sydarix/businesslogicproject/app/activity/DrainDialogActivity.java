/*
 * Shows a traffic-usage reminder built directly on the force_update_dialog layout. The boolean
 * extra isAutoOffNet, which defaults to false, chooses the secondary button: "关闭网络" with
 * DrainDialogSetOptionFalseListener, or "开启网络" with DrainDialogSetOptionTrueListener. In both
 * modes the confirm button offers a traffic package through a traffic-center listener, and the
 * message text comes from the message extra.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.umeng.analytics.MobclickAgent;

public class DrainDialogActivity extends Activity {
	
	private TextView titleText, messageText;

	private Button confirmButton, cancelButton;

	private ImageView closeIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_update_dialog);

		titleText = (TextView) findViewById(R.id.title);
		messageText = (TextView) findViewById(R.id.message);
		confirmButton = (Button) findViewById(R.id.enter);
		cancelButton = (Button) findViewById(R.id.cancel);
		closeIcon = (ImageView) findViewById(R.id.iv_caner);

		boolean isAutoOffNet = getIntent().getBooleanExtra("isAutoOffNet",
				false);//是否支持自动关网
		
		// Only this branch makes the close icon visible; in the other branch its visibility stays
		// as the layout defines it.
		if (!isAutoOffNet) {
			titleText.setText("上网管家流量提醒");
			messageText.setText(getIntent().getStringExtra("message"));
			confirmButton.setText("订购流量包");
			cancelButton.setText("关闭网络");
			closeIcon.setVisibility(View.VISIBLE);

			confirmButton.setOnClickListener(new DrainDialogOpenTrafficCenterListener(DrainDialogActivity.this, DrainDialogActivity.this));
			cancelButton.setOnClickListener(new DrainDialogSetOptionFalseListener(DrainDialogActivity.this, DrainDialogActivity.this));
			//点击叉，退出
			closeIcon.setOnClickListener(new DrainDialogDismissListener(DrainDialogActivity.this));
		}else {
			titleText.setText("上网管家流量提醒");
			messageText.setText(getIntent().getStringExtra("message"));
			confirmButton.setText("订购流量包");
			cancelButton.setText("开启网络");

			confirmButton.setOnClickListener(new DrainDialogOpenTrafficCenterAltListener(DrainDialogActivity.this, DrainDialogActivity.this));
			cancelButton.setOnClickListener(new DrainDialogSetOptionTrueListener(DrainDialogActivity.this, DrainDialogActivity.this));
		}
		
		// Set after the branch, this replaces the listener attached above, so
		// DrainDialogDismissAltListener is the close-icon handler in both modes.
		closeIcon.setOnClickListener(new DrainDialogDismissAltListener(DrainDialogActivity.this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("DrainDialogActivity");
		MobclickAgent.onResume(DrainDialogActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DrainDialogActivity");
		MobclickAgent.onPause(DrainDialogActivity.this);
	}

}
