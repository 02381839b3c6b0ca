/*
 * An ImageView whose height is its measured width divided by a ratio. The ratio is given in code
 * or read from the first styled attribute, with 2.4 as the default.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;

public class NewActivityImageView extends ImageView {

	private float ratio;
	
	public NewActivityImageView(Context context, float ratio) {
		super(context);
		this.ratio = ratio;
	}

	public NewActivityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.k, 0, 0);
		ratio = a.getFloat(0, 2.4f);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sets the width from the spec alone, so the second pass below can force the height
		// exactly.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		// Example: a width of 720 with a ratio of 2.4 gives a height of 300.
		int childHeightSize = (int) (childWidthSize / ratio);

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY));
	}
}
