package com.sydarix.businesslogicproject.browser.myview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * 标题栏：左边返回按钮，中间标题，右边第二个按钮（设置了文字或监听才显示）
 */
public class TitleBarViewForTwoButton extends RelativeLayout {

	private TextView backButton;
	private TextView titleView;
	private TextView secondButton;

	public TitleBarViewForTwoButton(Context context) {
		this(context, null);
	}

	public TitleBarViewForTwoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(getResources().getColor(R.color.main_background_color));
		// 10dp of padding on every side, in pixels.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		backButton = new TextView(context);
		backButton.setText(R.string.title_bar_back);
		backButton.setTextColor(getResources().getColor(R.color.white));
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		addView(backButton, backParams);
		// 默认返回关闭当前界面
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes only when the context is an Activity. Anywhere else the button does
				// nothing by default.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});

		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(R.color.white));
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centred in the whole bar, not between the two buttons.
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		secondButton = new TextView(context);
		secondButton.setTextColor(getResources().getColor(R.color.white));
		// Hidden unless XML gives its text or a listener is set.
		secondButton.setVisibility(View.GONE);
		LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		secondParams.addRule(ALIGN_PARENT_RIGHT);
		secondParams.addRule(CENTER_VERTICAL);
		addView(secondButton, secondParams);

		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarViewForTwoButton);
			titleView.setText(array.getString(R.styleable.TitleBarViewForTwoButton_titleText));
			String secondText = array.getString(R.styleable.TitleBarViewForTwoButton_secondButtonText);
			// Recycled straight after reading; the array must not be used afterwards.
			array.recycle();
			// An absent attribute gives null and keeps the button hidden. An empty string still
			// shows it.
			if (secondText != null) {
				secondButton.setText(secondText);
				secondButton.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/** 左边（返回）按钮 */
	public void setButtonClickListener(OnClickListener listener) {
		// This replaces the default listener that finishes the Activity.
		backButton.setOnClickListener(listener);
	}

	/** 右边按钮 */
	public void setSecondButtonListener(OnClickListener listener) {
		secondButton.setOnClickListener(listener);
		// Setting any listener, even null, shows the button, with or without text.
		secondButton.setVisibility(View.VISIBLE);
	}
}
