/*
 * Builds a floating text popup from the primarypopup layout, putting the given text in both a
 * read-only url line and an editable field, then trims the visible controls by a mode number. Copy
 * is wired here. Close and the two other actions get their click handlers from the caller through
 * the setters. The back key hides the float through ClipFloatManager instead of reaching default
 * key handling.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

public class PrimaryClip extends LinearLayout {

	private String content;
	private Context context;

	private TextView bodyText, baiduText, translateText, copyText;
	private ImageView closeImage, dividerImage;
	EditText editText;
	private TextView  urlText;
	private View lin;
	public static int popupWidth;
	public static int popupHeight;

	public PrimaryClip(final Context context, String text, int type) {
		super(context);

		this.content = text;
		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.primarypopup, this);
		View view = findViewById(R.id.primarypopup);
		closeImage = (ImageView) view.findViewById(R.id.imgClose);
		urlText = (TextView) view.findViewById(R.id.url);
		urlText.setText(text);
		bodyText = (TextView) view.findViewById(R.id.text);
		baiduText = (TextView) view.findViewById(R.id.baidu);
		translateText = (TextView) view.findViewById(R.id.translate);
		copyText = (TextView) view.findViewById(R.id.copy);
		editText = (EditText) view.findViewById(R.id.edit);
		lin = view.findViewById(R.id.line3);
		dividerImage = (ImageView) view.findViewById(R.id.line2);
		// Static, so each new popup overwrites the size the previous one read; these are the root
		// view's declared layout params values, not measured pixels.
		popupWidth = view.getLayoutParams().width;
		popupHeight = view.getLayoutParams().height;
		editText.setText(text);
		// text must be non-null, since its length is read; placing the cursor after the last
		// character makes typing append.
		editText.setSelection(content.length());
		editText.setClickable(true);
		editText.requestFocus();

		
		// Mode 2 hides the body, separator and url line and shows translate, divider and edit
		// field; mode 3 hides the same three and shows the edit field but leaves translate and
		// divider as inflated; any other mode keeps the inflated layout.
		switch (type) {
		case 2:
			baiduText.setText("\u767e\u5ea6");
			bodyText.setVisibility(View.GONE);
			lin.setVisibility(View.GONE);
			urlText.setVisibility(View.GONE);
			translateText.setVisibility(View.VISIBLE);
			dividerImage.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
			break;
		case 3:
			baiduText.setText("\u767e\u5ea6\u4e00\u4e0b");
			bodyText.setVisibility(View.GONE);
			urlText.setVisibility(View.GONE);
			lin.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
		
			break;
		default:
			break;
		}

		// Only copy is handled internally; close and the other two actions stay inert until their
		// setters are called.
		copyText.setOnClickListener(new ClipCopyListener(this, this.context));
	}

	public final void setCloseListener(View.OnClickListener l) {
		closeImage.setOnClickListener(l);
	}

	public final void setBaiduListener(View.OnClickListener l) {
		baiduText.setOnClickListener(l);
	}

	public final void setTranslateListener(View.OnClickListener l) {
		translateText.setOnClickListener(l);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed: the float is hidden and returning true keeps the event from default
		// handling, while every other key passes through.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			ClipFloatManager.hide(context);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
