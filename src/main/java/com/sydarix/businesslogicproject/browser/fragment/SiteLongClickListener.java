/*
 * Enters edit mode for one grid cell on a long press, showing that cell's delete icon and setting
 * the fragment's editing flag.
 */
package com.sydarix.businesslogicproject.browser.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.R;

final class SiteLongClickListener implements AdapterView.OnItemLongClickListener
{
	final HistoryFragment owner;
	
	SiteLongClickListener(HistoryFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Sites with a count of 0, such as configured sites appended by mergeDbSites, get no
		// delete icon, and the press is still consumed by returning true.
		if (owner.siteList != null && owner.siteList.get(position).getCount() != 0) {
			view.findViewById(R.id.delete_icon).setVisibility(View.VISIBLE);
			owner.editing = true;			
		}
		return true;
	}
	
}
