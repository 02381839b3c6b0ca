/*
 * Handles a tap on a hot-word TextView. It logs an analytics event, looks up the tapped word's URL
 * among the fragment's hot-word pairs, and passes either that URL or a search-engine query URL to
 * the fragment's activity, which must implement StringResultListener.
 */
package com.sydarix.businesslogicproject.app.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydarix.businesslogicproject.browser.activity.StringResultListener;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;

import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索热词点击监听
 * 
 */
final class HotWordClickListener implements android.view.View.OnClickListener {
	final HotWordFragment fragment;
	HotWordClickListener(HotWordFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		final String keyword = tv.getText().toString();
		com.umeng.analytics.MobclickAgent.onEvent(this.fragment.getActivity(), "HotWordSearch", keyword);

		// A later matching pair overwrites an earlier one. With no match, targetUrl keeps whatever
		// value it already held, because it is not reset here.
		for (BasicNameValuePair pair : this.fragment.hotWordPairs) {
			if (keyword.equals(pair.getName())) {
				this.fragment.targetUrl = pair.getValue();
			}
		}
		if (TextUtils.isEmpty(this.fragment.targetUrl)) {
			int model = UserSettings.getComposingModel(this.fragment.activity);
			// Composing model 0 builds a Baidu query and 1 builds a Sogou query; any other value
			// sends nothing.
			if (model == 0) {
				((StringResultListener) this.fragment.activity)
						.onResult("http://www.baidu.com/s?wd=" + keyword);
			} else if (model == 1) {
				((StringResultListener) this.fragment.activity)
						.onResult("http://www.sogou.com/web?query=" + keyword);
			}
		} else {
			((StringResultListener) this.fragment.activity).onResult(this.fragment.targetUrl);
		}

	}
}
