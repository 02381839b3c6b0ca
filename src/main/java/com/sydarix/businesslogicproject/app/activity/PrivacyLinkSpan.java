package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyLinkSpan extends ClickableSpan {

	final AdActivity activity;

	PrivacyLinkSpan(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		// super is not called, so ClickableSpan's default link color and underline are not
		// applied; only gray is set.
		ds.setColor(Color.GRAY);
	}

	@Override
	public final void onClick(View widget) {
		activity.startActivity(new Intent("android.intent.action.VIEW",
				Uri.parse("http://gd.10086.cn/safe/")));
	}
}
