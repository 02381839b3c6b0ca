/*
 * Draws the value axis for the daily report: a vertical line at the view's right edge and four
 * right-aligned labels, one per row, counting down from the top. setTotal rounds the maximum,
 * formats it with CommonUtils and splits it into a number and a unit suffix, which drawLabels
 * divides into quarters. Row spacing is textSizePx * 30, the same formula TrafficDayOfReportView
 * uses for its rows.
 */
package com.sydarix.businesslogicproject.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

public class TrafficDayofCoordinateReportView extends View {
    
    private Paint axisPaint;
    private Paint textPaint;
    private String unitSuffix = "B";
    private int textSizeSp = 13;
    // 最大流量
    private long totalValue;
    /**
     * Numeric part of the formatted maximum, expressed in the unit held by unitSuffix.
     */
    private float stepValue;
    private float textSizePx;
    private float rowSpacing;
    private final int rowCount = 4;
    private int labelWidth;

    public TrafficDayofCoordinateReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = context.getResources().getDimension(R.dimen.textsizeDip);
        rowSpacing = textSizePx * 30;
        // 画纵坐标轴的样式
        axisPaint = new Paint();
        axisPaint.setColor(Color.parseColor("#666666"));
        axisPaint.setStrokeWidth(textSizePx * 2);
        // 写字数字
        textPaint = new Paint();
        textPaint.setTextSize(textSizeSp * textSizePx);
        textPaint.setColor(Color.parseColor("#333333"));
        // Clears the will-not-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
    }

    public final void setTotal(int maxValue) {
        this.totalValue = CommonUtils.roundUpTraffic((long) maxValue);
        String[] arr = CommonUtils.splitValueAndUnit(
                false, CommonUtils.formatTraffic(String.valueOf(totalValue)));
        stepValue = Float.valueOf(arr[0]);
        unitSuffix = arr[1];
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 绘制纵坐标数据显示值
        drawLabels(canvas);
    }

    private void drawLabels(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawLine(labelWidth, 0, labelWidth, rowSpacing * rowCount, axisPaint);
        // Label i shows stepValue * (1 - i / 4) with its baseline on row line i, half a text size
        // left of the axis: with stepValue 100, rows 1 to 4 read 75, 50, 25 and 0, and the full
        // value at the top edge gets no label.
        for (int i = 1; i <= rowCount; i++) {
            canvas.drawText(String.valueOf(CommonUtils.formatNumber(stepValue - stepValue / rowCount * i) + unitSuffix), labelWidth
                    * 1f - textPaint.getTextSize() / 2, rowSpacing * i, textPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取轴的长（字的长度）
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the measured width of the sample label "000.0MB", so labels up to that length
        // fit left of the axis; height covers the four rows.
        labelWidth = (int) textPaint.measureText("000.0MB");
        this.setMeasuredDimension(labelWidth, (int) (rowSpacing * rowCount));
    }

}
