/*
 * Draws a line-and-area chart of traffic per month or per day, with a dashed grid, one column per
 * period and labels under the x axis. setData stores the reports, picks the column count and label
 * suffix, and raises maxValue to the largest total rounded through CommonUtils. It then requests
 * layout and a redraw. onMeasure sizes the view from contentWidth and chartHeight, so the width
 * follows the column count. drawChart plots total traffic as a filled area with a line and a
 * marker on the last point, and free traffic as a second area, both scaled by maxValue.
 */
package com.sydarix.businesslogicproject.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class TrafficPlanView extends View {
    /**
     * Number of column gaps; labels run from 0 to columnCount, so there is one more label than
     * gaps.
     */
    private int columnCount;
    private long maxValue = 0;
    private ArrayList<TrafficEstimateMonthReport> dataPoints;
    private float textSizePx;
    private int labelSizeUnits = 13;// 标签字号单位，乘以textsizeDip得真实像素值
    private int bottomPadding = 3;
    private float contentWidth;
    private float strokeWidthPx;
    private boolean dataUpdated = true;
    private float chartHeight;
    /** 每个数据点之间的间隔 */
    private float columnWidth;
    private Paint axisPaint;
    private Paint dashedGridPaint;
    private Paint strokePaint;
    private Paint labelPaint, fillPaint, positiveLinePaint, secondaryFillPaint,
            negativeAreaPaint;
    private String unitSuffix = "月";

    public TrafficPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = context.getResources().getDimension(R.dimen.textsizeDip);
        strokeWidthPx = context.getResources().getDimension(R.dimen.dip);
        // Chart height is a fifth of the screen height and each column is a sixth of the screen
        // width, so six columns span one screen width.
        chartHeight = CommonUtils.getScreenHeight(context) / 5;
        columnWidth = CommonUtils.getScreenWidth(context) / 6;

        axisPaint = new Paint();
        axisPaint.setColor(Color.parseColor("#666666"));
        axisPaint.setStrokeWidth(strokeWidthPx);
        // Dash pattern applied to the vertical grid lines; the horizontal grid is dashed by hand
        // in drawChart.
        DashPathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
        dashedGridPaint = new Paint();
        dashedGridPaint.setColor(Color.parseColor("#666666"));
        dashedGridPaint.setStrokeWidth(strokeWidthPx);
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setPathEffect(effects);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidthPx);
        labelPaint = new Paint();
        labelPaint.setTextSize(labelSizeUnits * textSizePx);
        labelPaint.setTextAlign(Align.CENTER);

        labelPaint.setColor(Color.parseColor("#333333"));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.rgb(0, 145, 230));
        // Alpha 51, about 20% opacity, for the total-traffic area; the free-traffic area uses 153,
        // about 60%.
        fillPaint.setAlpha(51);
        positiveLinePaint = new Paint();
        positiveLinePaint.setStrokeWidth(strokeWidthPx * 1.5f);
        positiveLinePaint.setColor(context.getResources().getColor(
                R.color.positiveDirectionLineColor));
        secondaryFillPaint = new Paint();
        secondaryFillPaint.setColor(Color.rgb(0, 145, 230));
        secondaryFillPaint.setAlpha(153);
        negativeAreaPaint = new Paint();
        negativeAreaPaint.setColor(context.getResources().getColor(
                R.color.negativeDirectionAreaColor));
        positiveLinePaint.setStrokeWidth(strokeWidthPx * 1.5f);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filter turns on anti-aliasing and bitmap filtering for every paint drawn on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        this.drawChart(canvas);
    }

    /** 图表数据显示 */
    public final void setData(ArrayList<TrafficEstimateMonthReport> results,
                              boolean isProvince) {
        dataUpdated = true;
        this.dataPoints = results;
        // Province data gets 11 gaps, labelled 1月 to 12月. Otherwise there is one gap fewer than
        // the days in the month, so a 30-day month gives 29 gaps labelled 1日 to 30日.
        if (isProvince) {
            columnCount = 11;
        } else {
            columnCount = CommonUtils.getDaysInMonth() - 1;
            unitSuffix = "日";
        }
        // For example, 11 columns of 180 px give 1980 px.
        contentWidth = columnWidth * columnCount;
        // maxValue is never reset, so the scale can only grow across setData calls. An empty list
        // with maxValue 0 leaves it to roundUpTraffic.
        for (int i = 0; i < results.size(); i++) {
            long value = results.get(i).getTrafficTotal();
            if (value > maxValue) {
                maxValue = value;
            }
        }
        maxValue = CommonUtils.roundUpTraffic(maxValue);
        // The measured width follows contentWidth, so a view already laid out is measured again.
        requestLayout();
        invalidate();
    }

    /** 绘制图表 */
    private void drawChart(Canvas canvas) {
        Path path = new Path();
        Path path2 = new Path();
        // Three horizontal dashed lines: the first at 15 px, the others one and two thirds of the
        // way from 15 to chartHeight. A height of 315 gives 15, 115 and 215.
        for (int y = 0; y < 3; y++) {
            float h = (chartHeight - 15) * y / 3f + 15;
            // Dashes are drawn by hand as a 5 px segment every 10 px across the content width.
            for (int x = 0; x < contentWidth / 5; x += 2) {

                // 画点线
                canvas.drawLine(x * 5, h, (x * 5) + 5, h, dashedGridPaint);
            }
        }
        // Null data draws as an empty list, leaving only the grid and labels.
        if (dataPoints == null)
            dataPoints = new ArrayList<TrafficEstimateMonthReport>();
        // Neither path has a moveTo, so both start at the origin and then step through each point.
        // After the last point they drop to the baseline and run back to x 0.
        for (int i = 0; i < dataPoints.size(); i++) {
            // x轴y轴
            path2.lineTo(columnWidth * i, composeSecondaryPointY(i));
            path.lineTo(columnWidth * i, composePointY(i));
            if (i > 0) {
                // Segments join consecutive points: totals with positiveLinePaint, free traffic
                // with negativeAreaPaint.
                canvas.drawLine((i - 1) * columnWidth, composePointY(i - 1), i
                                * columnWidth, composePointY(i), positiveLinePaint);

                canvas.drawLine((i - 1) * columnWidth,
                        composeSecondaryPointY(i - 1), i * columnWidth,
                        composeSecondaryPointY(i), negativeAreaPaint);
            }
            // Only the last point gets a marker, with a radius of five stroke widths.
            if (i == dataPoints.size() - 1) {
                canvas.drawCircle(columnWidth * i, composePointY(i),
                        5 * strokeWidthPx, positiveLinePaint);
                path2.lineTo(columnWidth * i, chartHeight);
                path2.lineTo(0, chartHeight);
                path.lineTo(columnWidth * i, chartHeight);
                path.lineTo(0, chartHeight);
            }
        }
        String string;
        // Vertical grid lines are drawn at every column except x 0, and labels are drawn at every
        // column including x 0.
        for (int i = 0; i <= columnCount; i++) {
            if (i != 0) {
                canvas.drawLine(columnWidth * i, 0, columnWidth * i,
                        chartHeight, dashedGridPaint);
            }
            // The first label is left-aligned and the last right-aligned, so both stay within the
            // view.
            if (i == 0) {
                labelPaint.setTextAlign(Align.LEFT);
            } else if (i == columnCount) {
                labelPaint.setTextAlign(Align.RIGHT);
            } else {
                labelPaint.setTextAlign(Align.CENTER);
            }
            // Label i reads i + 1 plus the suffix, so 1月 sits at x 0.
            string = (i + 1) + unitSuffix;
            canvas.drawText(string, columnWidth * i, chartHeight + labelSizeUnits
                    * textSizePx, labelPaint);
        }
        // The fills are drawn after the lines, so the translucent areas tint the lines beneath
        // them.
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path2, secondaryFillPaint);
        // 虚线
        canvas.drawLine(columnWidth, 0, columnWidth, chartHeight, dashedGridPaint);
        // 实线
        canvas.drawLine(0, chartHeight, contentWidth, chartHeight, axisPaint);
    }

    /**
     * Maps a total to y with the baseline at chartHeight and maxValue at the top. A height of 300,
     * a total of 512 and a maxValue of 1024 give y = 150.
     */
    private float composePointY(int i) {
        return chartHeight - (dataPoints.get(i).getTrafficTotal() * chartHeight)
                / maxValue;
    }

    private float composeSecondaryPointY(int i) {
        return chartHeight - (dataPoints.get(i).getFreeTrafficTotal() * chartHeight)
                / maxValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width adds half a label size beyond the content for the right-aligned last label;
        // the height adds one label line and bottomPadding below the axis.
        setMeasuredDimension((int) (contentWidth + labelSizeUnits * textSizePx / 2f),
                (int) (chartHeight + labelSizeUnits * textSizePx + bottomPadding));
    }
}
