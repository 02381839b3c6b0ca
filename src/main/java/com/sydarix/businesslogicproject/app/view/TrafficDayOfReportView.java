/*
 * Draws a daily traffic report for the month. A grid of dashed day columns and dashed rows with a
 * solid baseline and day labels beneath is drawn first. Over it go two filled areas, one for each
 * item's GPRS total and one for its lock-screen total, plus a line along the GPRS values. setData
 * holds the items and a rounded maximum that maps values to heights, and onMeasure fixes
 * chartWidth and chartHeight from the month's days and four rows. onDraw reads dayItems, so
 * setData must first have received a non-null list.
 */
package com.sydarix.businesslogicproject.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficDailyReport;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

/**
 * 天流量的折线报表
 */
public class TrafficDayOfReportView extends View {

    // 图表的总宽度
    private float chartWidth;
    // 图表的总高度
    private float chartHeight;
    /**
     * Rounded maximum that maps to the top of the chart; a value equal to it is drawn at y = 0.
     */
    private long maxValue;
    private Paint borderPaint;
    private Paint textPaint;
    private Paint dashPaint;
    private Paint fillPaint;
    private Paint secondFillPaint;
    private Paint linePaint;
    // 文字大小
    private int textSizeSp = 13;
    private float strokeWidth;
    private float textSizePx;
    private float columnWidth;
    private float rowHeight;
    /**
     * Number of rows; chartHeight is this many rowHeight steps and only the last row is drawn
     * solid.
     */
    private final int dayCount = 4;

    private ArrayList<TrafficDailyReport> dayItems;

    public TrafficDayOfReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = context.getResources().getDimension(R.dimen.textsizeDip);
        strokeWidth = context.getResources().getDimension(R.dimen.dip);
        // Column and row sizes scale with the dimension resource: textSizePx 1.5 gives columns 60
        // and rows 45 pixels apart.
        columnWidth = textSizePx * 40;
        rowHeight = textSizePx * 30;
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#666666"));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Style.STROKE);
        textPaint = new Paint();
        textPaint.setTextSize(textSizeSp * textSizePx);
        textPaint.setColor(Color.parseColor("#333333"));
        float[] lineParams = {5, 5, 5, 5};     // 虚线的实线与间隔长度
        // Dashes 5 on and 5 off, with the pattern started 1 unit in.
        PathEffect pathEffect = new DashPathEffect(lineParams,1);
        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#666666"));
        dashPaint.setStrokeWidth(strokeWidth * 1);
        dashPaint.setStyle(Style.STROKE);
        dashPaint.setPathEffect(pathEffect);
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#99c2dff0"));
        // setAlpha(153) replaces the alpha in the color string, making the fill 60% opaque.
        fillPaint.setAlpha(153);
        secondFillPaint = new Paint();
        secondFillPaint.setColor(Color.parseColor("#0091e6"));
        secondFillPaint.setAlpha(153);
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth * 1);
        linePaint.setColor(Color.parseColor("#c2dff0"));
        linePaint.setAlpha(200);
        linePaint.setStyle(Style.STROKE);
    }
    
    public final void setData(ArrayList<TrafficDailyReport> dayItems, long maxTraffic) {
        this.dayItems = dayItems;
        maxValue = CommonUtils.roundUpTraffic(maxTraffic);
        // The layout size repeats onMeasure's formula plus one stroke width; it uses the last
        // measured chartWidth and chartHeight, which are 0 if setData runs before any measure
        // pass.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(chartWidth + textPaint.measureText("30") / 2 + strokeWidth), (int) (chartHeight + textPaint.getTextSize() * 1.5));
        setLayoutParams(layoutParams);
        invalidate();
    }

    @SuppressLint("DrawAllocation") @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        /**画网格线**/
        drawGrid(canvas);

        /**画折线 **/
        drawAreas(canvas);

    }

    /**
     * Heights follow y = chartHeight - value * chartHeight / maxValue, so with chartHeight 180 a
     * day at half the maximum sits at y = 90; item i is placed at x = i * columnWidth from the
     * left edge.
     */
    private void drawAreas(Canvas canvas) {
        Path gprsPath = new Path();//存储路径  
        Path lockPath = new Path();//存储路径  
        Path linePath = new Path();
        linePath.moveTo(0, chartHeight);
        lockPath.lineTo(0, chartHeight);
        // 画折线  
        for (int i = 0; i < dayItems.size(); i++) {
            float x = i * columnWidth;
            // 画面GPRs 位置
            float yGprs = chartHeight - dayItems.get(i).getGprsTrafficTotal() * chartHeight / maxValue;
            float yLock = chartHeight - dayItems.get(i).getLockScreenTrafficTotal() * chartHeight / maxValue;
            if (i == 0) {
                //折线的第一个点只移动，不连接  
                linePath.moveTo(x, yGprs);
                gprsPath.lineTo(x, yGprs);
                lockPath.lineTo(x, yLock);
            } else {
                linePath.lineTo(x, yGprs);
                gprsPath.lineTo(x, yGprs);
                lockPath.lineTo(x, yLock);
                
            }
            // At the last item both area paths drop to the baseline and run back to x = 0, so
            // filling shades everything under the values.
            if (i == dayItems.size() - 1) {
                gprsPath.lineTo(x, chartHeight);
                gprsPath.lineTo(0, chartHeight);
                lockPath.lineTo(x, chartHeight);
                lockPath.lineTo(0, chartHeight);
            }
        }
        // The lock-screen area is painted after the GPRS area and lies over it, and the line is
        // stroked last, on top of both.
        canvas.drawPath(gprsPath, fillPaint);
        canvas.drawPath(lockPath, secondFillPaint);
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Vertical dashed lines sit at i * columnWidth for i from 1 to daysInMonth + 1, and label "i日"
     * goes at (i - 1) * columnWidth, under day i's data point.
     */
    private void drawGrid(Canvas canvas) {
        // 画日期  
        for (int i = 1; i <= (CommonUtils.getDaysInMonth() + 1); i++) {
            // 画日期的边界竖线  
            canvas.drawLine(i * columnWidth, 0, i * columnWidth, chartHeight, dashPaint);
            // Day 1's label starts left-aligned at x = 0 so it is not clipped; later labels are
            // centered on their position.
            if (i == 1) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            // 在日期边界竖线下写日期  
            canvas.drawText((i) + "日", (i - 1) * columnWidth, (int) (chartHeight + textPaint.getTextSize() * 1.25), textPaint);
        }
        for (int j = 1; j <= dayCount; j++) {
            float y = rowHeight * j;
            if (j != dayCount) {
                // Inner rows are dashed by hand with 5-pixel segments every 10 pixels up to
                // chartWidth; the last row, at y = chartHeight, is the solid baseline.
                for (int i = 0; i < (chartWidth / 5); i += 2) {
                    canvas.drawLine(i * 5, y, i * 5 + 5, y, dashPaint);
                }
            } else {
                canvas.drawLine(0, y, chartWidth, y, borderPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // chartWidth--图的宽度
        chartWidth = (CommonUtils.getDaysInMonth() - 1) * columnWidth;
        // chartHeight---图的高度
        chartHeight = rowHeight * dayCount;
        // textPaint.measureText("30") / 2---文字宽度的一半
        // (int)(textPaint.getTextSize() * 1.5)---文字的高度
        this.setMeasuredDimension((int) (chartWidth + textPaint.measureText("30") / 2), (int) (chartHeight + textPaint.getTextSize() * 1.5));
    }

}
