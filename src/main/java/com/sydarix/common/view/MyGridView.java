/*
 * Grid view that is measured tall enough to show all its rows; width measuring is unchanged.
 */
package com.sydarix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // 以最大高度测量，使全部条目都能显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifted right by two so the size fits in the 30 bits a MeasureSpec leaves beside its two
        // mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
