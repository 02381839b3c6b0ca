/*
 * UI runnable that adds a result row for its tag through NetAkey.addResultItem and puts the
 * in-progress testing icon in the row's label. The returned view must be a LinearLayout for the
 * cast to succeed.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;

final class ShowTestingIcon implements Runnable {

    final NetAkey owner;
    
	private final String tag;
	
	ShowTestingIcon(NetAkey owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public final void run() {
    	LinearLayout layout = (LinearLayout) NetAkey.addResultItem(owner, tag);
        ImageView iv = (ImageView) layout.findViewById(R.id.label);
        iv.setImageResource(R.drawable.swpz_testing);
	}
}
