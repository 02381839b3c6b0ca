/*
 * Opens a most-visited site on a normal tap. When the row's delete icon is hidden, it records the
 * NetMostBrowse analytics event and passes the site's URL to the hosting activity, which is cast
 * to StringResultListener.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.activity.StringResultListener;
import com.umeng.analytics.MobclickAgent;

final class SiteClickListener implements AdapterView.OnItemClickListener
{
	final HistoryFragment owner;
	
	SiteClickListener(HistoryFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Taps on a row whose delete icon is showing do nothing here, so edit mode does not open
		// sites.
		if (view.findViewById(R.id.delete_icon).getVisibility() == View.GONE) {
			MobclickAgent.onEvent(owner.getActivity(), "NetMostBrowse");
			final FragmentActivity activity = owner.getActivity();
			if (activity != null) {
				((StringResultListener) activity).onResult(owner.siteList.get(position).getUrl());
			}
		}
	}
	
}
