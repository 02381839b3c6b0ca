/*
 * Draws a narrow vertical scale laid out like ThisMonthTrafficChart. It has an axis line, a
 * central band a seventh of the height thick, tick values mirrored above and below the band, and
 * the value unit and day unit in the band's corner. setMaxTraffic stores the maximum and redraws;
 * onDraw formats it with CommonUtils, splits off the letter unit and divides the number into equal
 * ticks. onMeasure must have run first, since it sets viewHeight and unitHeight.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.sydarix.common.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThisMonthTrafficChartAxis extends View {
    // 密度
    private float density;
    // 坐标轴的宽度
    private int axisWidth;
    // 屏幕宽
    private int screenWidth;
    // 写数字的画笔
    private Paint valuePaint;
    // 坐标轴画笔
    private Paint axisPaint;
    private int viewHeight;
    // 单位的画笔
    private Paint unitPaint;
    // 长度
    private float unitHeight;
    // 最大流量
    private double maxTraffic = 1024;
    // 坐标的“段数”
    private final int tickCount = 3;

    public ThisMonthTrafficChartAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = CommonUtils.getScreenWidth(context);
        density = Float.valueOf(screenWidth) / 320.0f;
        axisWidth = (int) (30 * density);
        valuePaint = new Paint();
        valuePaint.setTextSize(10 * density);
        valuePaint.setColor(Color.BLACK);
        axisPaint = new Paint();
        axisPaint.setColor(Color.rgb(51, 102, 153));
        axisPaint.setStrokeWidth(1 * density);
        unitPaint = new Paint();
        unitPaint.setTextSize(9 * density);
        unitPaint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 画棱
        canvas.drawLine(axisWidth, 0, axisWidth, viewHeight, axisPaint);
        // 最大值
        String value = CommonUtils.formatTraffic(String.valueOf(maxTraffic));
        String unit = "m";
        float number = 1024;
        // The first run of one or two ASCII letters is the unit and the text before it the number;
        // a formatted "12.5MB" would give "MB" and 12.5. Without letters the defaults "m" and 1024
        // stay, and a non-numeric prefix makes Float.valueOf throw.
        Pattern pattern = Pattern.compile("[a-zA-Z]{1,2}");
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            unit = matcher.group(0);
            String numberStr = value.split(unit)[0];
            number = Float.valueOf(numberStr);
        }
        // 上下两侧的刻度值
        for (int i = 0; i <= tickCount; i++) {
            float value2 = (float) (Double.valueOf(number) / tickCount * i);
            String str = String.format("%.1f", value2);
            // 文字宽度
            float bw = valuePaint.measureText(str);
            // 文字高度
            float bh = valuePaint.getTextSize();
            float sy = viewHeight / 2f - unitHeight / 2;
            float endY = viewHeight / 2f + unitHeight / 2;
            // 写数字
            canvas.drawText(str, axisWidth - bw - 5 * density, sy - i * sy / 4, valuePaint);
            // 写数字
            canvas.drawText(str, axisWidth - bw - 5 * density, endY + i * sy / 4 + bh, valuePaint);
        }
        canvas.drawLine(0, (viewHeight - unitHeight) / 2, axisWidth, (viewHeight - unitHeight) / 2, axisPaint);
        canvas.drawLine(0, (viewHeight + unitHeight) / 2, axisWidth, (viewHeight + unitHeight) / 2, axisPaint);
        // 单位 “天”的宽度
        String dayUnit = "天";
        float bw1 = unitPaint.measureText(dayUnit);
        float bh1 = unitPaint.getTextSize();
        // 斜线
        canvas.drawLine(5 * density, (viewHeight + unitHeight) / 2, axisWidth, (viewHeight - unitHeight) / 2, axisPaint);
        // 写 m(单位)
        canvas.drawText(unit, bh1 / 4, viewHeight / 2, unitPaint);
        // 写 天
        canvas.drawText(dayUnit, axisWidth - bw1 * 3 / 2, viewHeight / 2 + bh1, unitPaint);
    }

    /** The chart's maximum in bytes, labelled at the top and bottom of the axis. */
    public final void setMaxTraffic(double maxTraffic) {
        this.maxTraffic = maxTraffic;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is fixed at axisWidth regardless of the spec; height is the parent-measured one,
        // and dividing it by 7 matches the chart's band when both views get the same height.
        setMeasuredDimension(axisWidth, getMeasuredHeight());
        viewHeight = getMeasuredHeight();
        unitHeight = viewHeight / 7f;//以图高的1/7为基本刻度
    }

}
