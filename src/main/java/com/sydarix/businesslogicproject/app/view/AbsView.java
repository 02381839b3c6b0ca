package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the gauge views: keeps the context, the measured size the subclasses draw in, and the
 * screen density (textSize) that their text and stroke sizes are scaled by.
 */
public abstract class AbsView extends View {
	protected Context context;
	protected int viewWidth;
	protected int viewHeight;
	protected float textSize;

	public AbsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		textSize = getResources().getDisplayMetrics().density;
	}
}
