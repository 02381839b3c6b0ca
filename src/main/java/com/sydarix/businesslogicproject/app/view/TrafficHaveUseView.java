/*
 * Draws one white string in a square view whose side is twice textSize2, starting at the
 * horizontal center with its baseline half a text height below the vertical center.
 */
package com.sydarix.businesslogicproject.app.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sydarix.businesslogicproject.R;

/**
 * 显示已用流量文字的视图
 */
public class TrafficHaveUseView extends AbsView {
	
	protected TrafficHaveUseView() {
		super(null, null);
	}

	private float textSize2;
	private String text = "";

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.rgb(209, 209, 209));
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(context.getResources().getColor(R.color.white));
		paint.setTextSize(textSize2);
		canvas.drawText(text, viewWidth / 2, (viewHeight + paint.getTextSize()) / 2, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure((int) (textSize2 * 2), (int) (textSize2 * 2));
		// onDraw positions the text from these two values, both set to the same 2 * textSize2.
		viewWidth = (int) (textSize2 * 2);
		viewHeight = (int) (textSize2 * 2);
	}

}
