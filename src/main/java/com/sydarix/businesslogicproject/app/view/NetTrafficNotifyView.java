/*
 * Draws a percentage ring: a dark outer disc, a white wedge sweeping clockwise from the top for
 * the share given by percent, a darker inner disc covering the middle so only a ring of the wedge
 * shows, and the percent text in the centre. onMeasure works out the size and also builds every
 * paint and radius, so onDraw depends on a measure pass having run first.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class NetTrafficNotifyView extends AbsView {
	private float strokeWidth;

	private int percent;

	private Paint arcPaint;

	private float outerRadius;

	private float innerRadius;

	private Paint ringPaint;

	private Paint centerPaint;

	private Paint textPaint;

	private float centerRadius;

	public NetTrafficNotifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, ringPaint);
		// A square with side viewHeight, centred horizontally, so the wedge lines up with the
		// outer circle.
		RectF rectf = new RectF((viewWidth - viewHeight) / 2, 0,
				(viewWidth + viewHeight) / 2, viewHeight);
		// The two negatives cancel, giving a clockwise sweep from 270 degrees (the top); percent
		// 25 gives 25 * 360 / 100 = 90 degrees, which ends at the right side.
		canvas.drawArc(rectf, 270, -percent * -360 / 100, true, arcPaint);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius,
				centerPaint);
		String string = percent + "%";
		// The baseline is lowered by half the text size so the centred digits sit near the
		// vertical middle.
		canvas.drawText(string, viewWidth / 2,
				viewHeight / 2 + textPaint.getTextSize() / 2, textPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		float width = 0;
		if (mode == MeasureSpec.EXACTLY) {
			width = size;
		} else {
			// Without an exact width, the view asks for 42 text sizes plus horizontal padding,
			// limited by the AT_MOST size when there is one; the height below works the same way
			// with 25.
			width = (42.0F * textSize) + getPaddingLeft() + getPaddingRight();
			if (mode == MeasureSpec.AT_MOST) {
				width = Math.min(width, size);
			}
		}

		mode = MeasureSpec.getMode(heightMeasureSpec);
		size = MeasureSpec.getSize(heightMeasureSpec);
		float height = 0;
		if (mode == MeasureSpec.EXACTLY) {
			height = size;
		} else {
			height = (25.0F * textSize) + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(height, size);
			}
		}

		setMeasuredDimension((int) width, (int) height);

		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
		// All geometry comes from the height: a height of 300 gives stroke 15, outer radius 150,
		// inner radius 135 and text size 100.
		strokeWidth = viewHeight / 20;
		outerRadius = viewHeight / 2;
		centerRadius = outerRadius;
		innerRadius = centerRadius - strokeWidth;
		// New Paint objects are created on every measure pass.
		ringPaint = new Paint();
		ringPaint.setColor(Color.rgb(50, 51, 52));
		arcPaint = new Paint();
		arcPaint.setColor(Color.WHITE);
		centerPaint = new Paint();
		centerPaint.setColor(Color.rgb(40, 41, 42));
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(viewHeight / 3);

	}
}
