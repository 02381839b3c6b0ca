package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

/**
 * Y-axis labels for TrafficPlanView: the same chart height (a fifth of the screen), the same
 * rounded maximum and the same three grid lines, so the labels line up with its chart.
 */
public class CoordinateView extends View {
	private final Paint axisPaint;
	private final Paint textPaint;
	private final float chartHeight;
	private final float textSizePx;
	private final int textSizeUnits = 13;
	private long maxValue;
	private int labelWidth;

	public CoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSizePx = context.getResources().getDimension(R.dimen.textsizeDip);
		chartHeight = CommonUtils.getScreenHeight(context) / 5;
		axisPaint = new Paint();
		axisPaint.setColor(Color.parseColor("#666666"));
		axisPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip));
		textPaint = new Paint();
		textPaint.setTextSize(textSizeUnits * textSizePx);
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	public final void setPoints(ArrayList<TrafficEstimateMonthReport> points) {
		long max = 0;
		for (int i = 0; i < points.size(); i++) {
			max = Math.max(max, points.get(i).getTrafficTotal());
		}
		maxValue = CommonUtils.roundUpTraffic(max);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(labelWidth, 0, labelWidth, chartHeight, axisPaint);
		for (int y = 0; y < 3; y++) {
			float h = (chartHeight - 15) * y / 3f + 15;
			long value = (long) (maxValue * (chartHeight - h) / chartHeight);
			canvas.drawText(CommonUtils.formatTraffic(String.valueOf(value)), labelWidth - textPaint.getTextSize() / 2,
					h + textPaint.getTextSize() / 2, textPaint);
		}
		canvas.drawText("0", labelWidth - textPaint.getTextSize() / 2, chartHeight, textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		labelWidth = (int) textPaint.measureText("000.00MB");
		setMeasuredDimension(labelWidth, (int) (chartHeight + textSizeUnits * textSizePx));
	}
}
