/*
 * Handles the remove button of a home-page site cell. It marks the bookmark at its position as
 * removed (priority -1), saves it through BrowseStore and raises a stored count by one.
 */
package com.sydarix.businesslogicproject.browser.adapter;

import android.view.View;

import com.sydarix.businesslogicproject.browser.model.NetUserBookmark;
import com.sydarix.businesslogicproject.browser.storage.BrowseStore;
import com.sydarix.common.PreferenceUtils;

final class RemoveClickListener implements View.OnClickListener {
	final SiteAdapter owner;
	
	private final int position;

	RemoveClickListener(SiteAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		NetUserBookmark _bookmark = owner.sites.get(this.position);
		// Already-removed bookmarks are skipped, so repeated clicks neither save again nor raise
		// the count twice.
		if (_bookmark.getPriority() != -1) {
			view.setSelected(true);
			_bookmark.setPriority(-1);
			// 更新
			if (this.position == 0) {
				owner.notifyDataSetChanged();
			}
			BrowseStore.getInstance(owner.context).update(_bookmark);
			// Reads, increments and writes back the count, starting from 10 when unset, so the
			// first removal stores 11.
			int web_site_default = PreferenceUtils.getInt(owner.context,
					"property_name",
					"net_home_count_default", 10);
			PreferenceUtils.putInt(
					owner.context,
					"property_name",
					"net_home_count_default",
					web_site_default + 1);
		}
	}
}
