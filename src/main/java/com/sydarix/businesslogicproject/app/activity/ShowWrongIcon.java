/*
 * UI runnable that adds a result row for its tag through NetAkey.addResultItem and sets the row's
 * label image to the wrong icon. The view that addResultItem returns must be a LinearLayout.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;

final class ShowWrongIcon implements Runnable {

    final NetAkey owner;
    
	private final String tag;
	
	ShowWrongIcon(NetAkey owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public final void run() {
	    LinearLayout layout = (LinearLayout) NetAkey.addResultItem(owner, tag);
        ImageView iv = (ImageView)layout.findViewById(R.id.label);
        iv.setImageResource(R.drawable.wrong);
	}
}
