package com.sydarix.businesslogicproject.browser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回按钮
 */
public class TitleBarViewForTwoButton extends LinearLayout {

	private Button backButton;
	private TextView titleText;

	public TitleBarViewForTwoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButton = new Button(context);
		backButton.setText("返回");
		addView(backButton);
		titleText = new TextView(context);
		addView(titleText);
	}

	public final void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public final void setButtonClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
}
