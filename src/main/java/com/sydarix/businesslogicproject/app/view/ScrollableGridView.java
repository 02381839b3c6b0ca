/*
 * Grid view that measures its height with an unbounded limit, so all rows are laid out and an
 * enclosing scroll container does the scrolling.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollableGridView extends GridView{

	public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，使全部内容展开，交给外层滚动
		int frameSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because a MeasureSpec keeps its mode in the top two
		// bits, so the size must fit in the remaining bits.
		super.onMeasure(widthMeasureSpec, frameSize);
		getLayoutParams();
	}

}
