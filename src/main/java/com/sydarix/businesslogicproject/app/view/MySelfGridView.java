/*
 * A DynamicGridView whose item views each hold an ImageView with id delete. The two methods hide
 * or show those buttons on the child views currently attached; when showing, the last child is
 * left out.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class MySelfGridView extends DynamicGridView {

	public MySelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void hideDeleteButtons() {
		// getChildCount counts attached child views, not adapter items, so only the rows on screen
		// are changed.
		for (int i = 0; i < getChildCount(); i++) {
			View defaultItem = getChildAt(i);
			ImageView ivDelete = (ImageView) defaultItem
					.findViewById(R.id.delete);
			ivDelete.setVisibility(View.GONE);
		}
	}

	public final void showDeleteButtons() {
		for (int i = 0; i < getChildCount(); i++) {
			View defaultItem = getChildAt(i);
			ImageView ivDelete = (ImageView) defaultItem
					.findViewById(R.id.delete);
			// The last child is skipped, so its button keeps its current visibility; with 5
			// children, only indices 0 to 3 are shown.
			if (i != getChildCount() - 1) { /*
											 * You can't delete the last one
											 */
				ivDelete.setVisibility(View.VISIBLE);
			}
		}
	}
}
