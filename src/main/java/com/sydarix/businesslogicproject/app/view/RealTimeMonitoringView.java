/*
 * Draws a scrolling traffic chart of up to 61 samples spaced one step apart across 60 horizontal
 * steps, with three dashed value bands, a time axis in seconds, and a clock and network icon at
 * the top right. addSample appends a value, may raise the running maximum and its unit, and
 * invalidates. onMeasure must run first to set the geometry every draw uses. Touch draws a cursor
 * line and reports down, up and a position through the three listener interfaces.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RealTimeMonitoringView extends View {

	private Context context;

	/**
	 * Unit letters parsed from the formatted maximum and appended to each grid label.
	 */
	private String unit = "B";

	/**
	 * Numeric part of the formatted maximum; the three grid labels are one, two and three thirds
	 * of it.
	 */
	private long scaleValue = 0;

	/**
	 * Rounded-up largest sample seen so far; it only grows, even after that sample leaves the
	 * list, and it maps to the top grid line.
	 */
	private long maxValue = 0;

	private int viewWidth;

	private int viewHeight;

	private float baselineY;

	private float topY;

	private float stepHeight; // 二个线段之间的实际距离
	
	private float stepWidth; // 二个竖线段之间的实际距离
	
	private float textSize;
	
	private float labelSize;
	
	private float strokeWidth; //brush width
	
	private Paint axisPaint;	// 坐标轴画笔
	
	private Paint labelPaint;	// label画笔
	
	private Paint tickPaint;		// 坐标分隔尺画笔
	
	private Paint timePaint; 	// 时间显示备注（主要是颜色显示）
	
	private Paint areaPaint; 	// 面积区域画笔
	
	private Paint linePaint; 	// 端点间线画笔
	
	private Paint cursorPaint; 	// 进度线画笔
	
	private Paint pointPaint;	// 端点画笔
	
	private Paint gridPaint;	// 网格线画笔
	
	private ArrayList<Long> samples = new ArrayList<Long>();	// 样本集合
	
	private int networkType = -1;	// 网络类型
	
	private float tickWidth;	// 字符"0"的宽度，用于在右侧留出空隙
	
	private float leftMargin;	// "88888"的宽度 + 单位（"KB"）的宽度
	
	private ValueListener valueListener;
	
	private TouchUpListener touchUpListener;
	
	private TouchDownListener touchDownListener;
	
	boolean touching;
	
	float touchX, touchY;
	
	public interface ValueListener {
	   public abstract void onValueChanged(int second);
	}
	
	public interface TouchUpListener {
		public abstract void onTouchUp();
	}
	
	public interface TouchDownListener {
		public abstract void onTouchDown();
	}
	
	
	public RealTimeMonitoringView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		strokeWidth = context.getResources().getDimension(R.dimen.dip);
		textSize = context.getResources().getDimension(R.dimen.textsizeDip);	
		// Label text is 13 times the textsizeDip dimension; tick text uses the same size and the
		// clock 1.5 times it.
		labelSize = textSize * 13;
		
		axisPaint = new Paint();
		axisPaint.setColor(Color.parseColor("#666666"));
		axisPaint.setStrokeWidth(strokeWidth);
		
		labelPaint = new Paint();
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(labelSize);
		
		tickPaint = new Paint();
		tickPaint.setColor(Color.parseColor("#333333"));
		tickPaint.setTextSize(labelSize);
		
		timePaint = new Paint();
		timePaint.setTextSize(labelSize * 1.5f);
		timePaint.setColor(Color.RED);
		timePaint.setTypeface(Typeface.DEFAULT_BOLD);
		timePaint.setTextAlign(Paint.Align.RIGHT);
		
		areaPaint = new Paint();
		areaPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充
		areaPaint.setColor(getResources().getColor(R.color.positiveDirectionAreaColor)); // 设置填充颜色
		areaPaint.setAlpha(64); // 设置透明度, 范围：0~255，透明-不透明

		linePaint = new Paint();
		linePaint.setStrokeWidth(strokeWidth * 1.5f);
		linePaint.setColor(getResources().getColor(R.color.positiveDirectionLineColor));
		
		cursorPaint = new Paint();
		cursorPaint.setStyle(Paint.Style.STROKE); //空心  
		cursorPaint.setStrokeWidth(strokeWidth);
		cursorPaint.setColor(Color.rgb(255, 151, 0));
		
		pointPaint = new Paint();
		pointPaint.setStyle(Paint.Style.STROKE);  //空心 
		pointPaint.setStrokeWidth(strokeWidth * 2);
		pointPaint.setColor(Color.RED);
		
		DashPathEffect effect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		gridPaint = new Paint();
		gridPaint.setColor(Color.parseColor("#666666"));
		gridPaint.setStrokeWidth(strokeWidth);
		gridPaint.setStyle(Paint.Style.STROKE); //空心   
		gridPaint.setPathEffect(effect);
		
		tickWidth = tickPaint.measureText("0");
		leftMargin = labelPaint.measureText("KB") + tickPaint.measureText("88888");
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		// Turns on anti-aliasing and bitmap filtering for everything drawn after this.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		// Reset every frame because drawTimeScale leaves tickPaint centered, while the clock and
		// value labels need right alignment.
		tickPaint.setTextAlign(Paint.Align.RIGHT);
		String dString = CommonUtils.formatNow("HH:mm:");
		String numString = CommonUtils.formatNow("ss");
		
		// Seconds are right-aligned just inside the right edge in bold red; the HH:mm: part is
		// right-aligned against their left edge.
		canvas.drawText(numString, viewWidth - tickWidth, timePaint.getTextSize(), timePaint);
		canvas.drawText(dString, viewWidth - tickWidth - timePaint.measureText(numString), timePaint.getTextSize(), tickPaint);
		
		Bitmap bitmap;
		// 1 selects the wifi icon, 0 the gprs icon, and any other value, including the initial -1,
		// the nonet icon.
		if(1 == networkType) {
			bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.wifi)).getBitmap();
		} else if(networkType == 0) {
			bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.gprs)).getBitmap();
		} else {
			bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.nonet)).getBitmap();
		}
		// The icon sits left of the whole clock text with half a text size of gap, its bottom on
		// the clock baseline.
		canvas.drawBitmap(bitmap, 
				viewWidth - bitmap.getWidth() - tickPaint.measureText(dString) - timePaint.measureText(numString) - tickWidth - tickPaint.getTextSize()/2, 
				timePaint.getTextSize() - bitmap.getHeight(), 
				null);
		
		canvas.drawLine(leftMargin, topY, leftMargin, baselineY, axisPaint);
		
		drawGrid(canvas);
		
		drawSamples(canvas);
		
		if(touching) {
			cursorPaint.setStrokeWidth(strokeWidth);
			float dx = touchX;
			// The cursor is clamped to the plot's horizontal span, from the axis to the right gap.
			if(dx < leftMargin) {
				dx = leftMargin;
			} else if(dx > viewWidth - tickWidth) {
				dx = viewWidth - tickWidth;
			}
			canvas.drawLine(dx, topY, dx, viewHeight, cursorPaint);
		} else {
			cursorPaint.setStrokeWidth(0);
		}
	}

	private void drawSamples(Canvas canvas) {
		Path areaPath = new Path();
		areaPath.reset();
		
		// Sample i sits at x = leftMargin + i * stepWidth and y = baselineY - sample / maxValue *
		// 3 * stepHeight, so maxValue reaches the top grid line; e.g. maxValue 1000, sample 500
		// and stepHeight 40 give 60 px above the baseline.
		for(int i = 0; i < samples.size(); i++) {
			if(i == 0) {
				areaPath.moveTo(leftMargin, baselineY);
				areaPath.lineTo(leftMargin, baselineY - (samples.get(i) * 1.0f / maxValue) * (stepHeight * 3));
			} else {
				
				areaPath.lineTo(leftMargin + i * stepWidth, baselineY - (samples.get(i) * 1.0f / maxValue) * (stepHeight * 3));
				canvas.drawLine(leftMargin + (i - 1) * stepWidth, baselineY - (samples.get(i - 1) * 1.0f / maxValue) * (stepHeight * 3), 
						leftMargin + i * stepWidth, baselineY - (samples.get(i) * 1.0f / maxValue) * (stepHeight * 3), 
						linePaint);
			}
			
			// After the last point the path drops to the baseline and back to the axis, closing
			// the filled area under the line; a circle marks the newest point.
			if(i == samples.size() - 1) {
				areaPath.lineTo(leftMargin + i * stepWidth, baselineY);
				areaPath.lineTo(leftMargin, baselineY);
				// 端点
				canvas.drawCircle(leftMargin + i * stepWidth,
						baselineY - (samples.get(i) * 1.0f / maxValue) * (stepHeight * 3),
						2 * strokeWidth, 
						pointPaint);
			}
		}
		
		canvas.drawPath(areaPath, areaPaint);

		drawTimeScale(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			touchX = event.getX();
			touchY = event.getY();
			invalidate();
			if(touchDownListener != null) {
				touchDownListener.onTouchDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			touchX = event.getX();
			touchY = event.getY();
			invalidate();
			if(touchUpListener != null) {
				touchUpListener.onTouchUp();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			touchY = event.getY();
			invalidate();
			if(valueListener != null) {
				// Maps the cursor across the plot width onto 0..61; a touch at the exact middle
				// gives round(30.5) = 31, and touches beyond the plot give values outside that
				// range.
				int value = Math.round((touchX - leftMargin) / (viewWidth - tickWidth - leftMargin) * 61); 
				valueListener.onValueChanged(value);
			}
			break;
		}
		
		// Always consumes, so this view receives the whole gesture.
		return true;
	}
	
	private void drawGrid(Canvas canvas) {
		Path path = new Path();
		
		// i = 0 is the solid baseline; 1 to 3 are dashed lines one stepHeight apart, with value
		// labels right-aligned left of the axis.
		for(int i = 0; i <= 3; i++) {
			if(i == 0) {
				canvas.drawLine(leftMargin, baselineY, viewWidth - tickWidth, baselineY, axisPaint);
			} else {
				path.moveTo(leftMargin, baselineY - stepHeight * i);
				path.lineTo(viewWidth - tickWidth, baselineY - stepHeight * i);
				canvas.drawText(CommonUtils.formatNumber(scaleValue * 1.0f / 3 * i) + "" + unit, 
						leftMargin - tickPaint.getTextSize()/2, 
						baselineY - stepHeight * i + tickPaint.getTextSize()/2, 
						tickPaint);
			}
		}
		
		canvas.drawPath(path, gridPaint);
		
		drawTimeScale(canvas);
	}
	
	private void drawTimeScale(Canvas canvas) {
		float dx;
		tickPaint.setTextAlign(Paint.Align.CENTER);
		
		for(int i = 0; i <= 60; i++) {
			// 61 ticks for 60 steps; every fifth is twice as long.
			if(i % 5 == 0){
				// 每5格的刻度更长一些
				dx = leftMargin + i * stepWidth;
				canvas.drawLine(dx, baselineY, dx, baselineY + (tickPaint.getTextSize()/2), tickPaint);
			} else {
				dx = leftMargin + i * stepWidth;
				canvas.drawLine(dx, baselineY, dx, baselineY + (tickPaint.getTextSize()/4), tickPaint);
			}
		}
		
		int start = 0;
		// One label every 10 samples from the oldest; offSet is how many samples the last labelled
		// one lies before the newest. E.g. 25 samples give end 2 and offSet 4, so labels -24s,
		// -14s and -4s at steps 0, 10 and 20; 61 samples give -60s through 0s.
		int end = samples.size() <= 0 ? 0 : (samples.size() - 1)/10;		// 最后一个时间标签的序号
		int offSet = samples.size() == 0 ? 0 : (samples.size() % 10 == 0 ? (end != 0 ? 9 : 9) : samples.size() % 10 - 1);
		for(int i = start; i <= end; i++) {
			canvas.drawText(((end - i) * -10 - offSet) + "s", leftMargin + i * 10 * stepWidth, baselineY + tickPaint.getTextSize() * 1.5f, tickPaint);
		}
	}

	public final void addSample(long sample) {
		Pattern pattern = Pattern.compile("[a-zA-Z]{1,2}");
		// A new rounded-up maximum reformats unit and scale: the first run of one or two letters
		// becomes the unit and the text before it the scale value.
		if(maxValue < CommonUtils.roundUpTraffic(sample)) {
			maxValue = CommonUtils.roundUpTraffic(sample);
			String string = CommonUtils.formatTraffic(maxValue + "");
			Matcher matcher = pattern.matcher(string);
			if(matcher.find()) {
				unit = matcher.group(0);
				scaleValue = Double.valueOf(string.split(matcher.group(0))[0]).longValue();
			}
		}
		samples.add(sample);
		// Keeps at most 61 samples by dropping the oldest, matching the 60 steps of the axis.
		if(samples.size() > 61) {
			samples.remove(0);
		}
		
		String string = CommonUtils.formatTraffic(sample + "");
		Matcher matcher = pattern.matcher(string);
		if(matcher.find()) {
			Double.valueOf(string.split(matcher.group(0))[0]).longValue();
		}
		
		
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
		
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		// Leaves 1.5 tick text heights below the baseline for time labels; the space above it,
		// less a label and a tick height, splits into three bands, and the plot width into 60
		// steps.
		baselineY = viewHeight * 1.0f - tickPaint.getTextSize() * 1.5f;
		topY = labelPaint.getTextSize() + tickPaint.getTextSize()/2;
		stepHeight = (baselineY - labelPaint.getTextSize() - tickPaint.getTextSize()) * 1.0f / 3;
		stepWidth = (viewWidth - tickWidth - leftMargin) * 1.0f / 60;
	}
	
	public final void setNetworkType(int status) {
		// 1 and 0 pick icons in draw; the new type shows on the next redraw.
		networkType = status;
	}
	
	public final void setTouchDownListener(TouchDownListener listener) {
		this.touchDownListener = listener;
	} 
	
	public final void setTouchUpListener(TouchUpListener listener) {
		this.touchUpListener = listener;
	}
	
	public final void setValueListener(ValueListener listener) {
		this.valueListener = listener;
	}
	
}
