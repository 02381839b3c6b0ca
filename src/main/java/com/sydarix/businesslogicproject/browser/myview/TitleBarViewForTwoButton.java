package com.sydarix.businesslogicproject.browser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回按钮；右侧第二个按钮（字取自布局的 android:text）在设了监听后显示
 */
public class TitleBarViewForTwoButton extends LinearLayout {

	private Button backButton;
	private TextView titleText;
	private Button secondButton;

	public TitleBarViewForTwoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		backButton = new Button(context);
		backButton.setText("返回");
		addView(backButton);
		titleText = new TextView(context);
		addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		secondButton = new Button(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		secondButton.setText(a.getText(0));
		a.recycle();
		secondButton.setVisibility(View.GONE);
		addView(secondButton);
	}

	public final void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public final void setButtonClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public final void setSecondButtonListener(OnClickListener listener) {
		secondButton.setOnClickListener(listener);
		secondButton.setVisibility(View.VISIBLE);
	}
}
