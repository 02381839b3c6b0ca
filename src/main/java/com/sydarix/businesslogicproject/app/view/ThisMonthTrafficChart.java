/*
 * Draws a month-wide chart of daily traffic. Downstream values rise as a filled area above a
 * horizontal band through the middle, upstream values hang as a filled area below it, and the band
 * carries day numbers with the selected day highlighted. setData stores the two day-keyed maps and
 * fixes maxValue, the one scale shared by both halves. onMeasure derives pointCount, chartWidth,
 * chartHeight and unitSize and creates xAxisPaint, all of which onDraw reads, so drawing depends
 * on a measure pass having run first. Touches on the label row move the selection and redraw.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;

import java.util.HashMap;

public class ThisMonthTrafficChart extends View {
    
    private int screenWidth;
    private Paint textPaint;
    private Paint xAxisPaint;
    private float density;
    private Paint gridPaint;
    private Paint positiveLinePaint;
    private Paint positiveAreaPaint;
    private Paint negativeLinePaint;
    private Paint negativeAreaPaint;
    /**
     * 1-based day of month that gets the red highlight in the band; it starts at today and is
     * changed by touches.
     */
    private int selectedIndex;
    private OnDaySelectListener listener;

    /**
     * Day of month (1-based) to downstream bytes, drawn above the band; while null, that series is
     * skipped.
     */
    private HashMap<Integer, Long> downTrafficData;
    /**
     * Day of month (1-based) to upstream bytes, drawn below the band; while null, that series is
     * skipped.
     */
    private HashMap<Integer, Long> upTrafficData;

    /**
     * Days in the current month, set in onMeasure; grid columns, labels and chartWidth are laid
     * out from it.
     */
    private int pointCount;

    private final float baseSpacing = 50;//指定点间的默认距离
    private final float baseStrokeWidth = 4;
    /**
     * Horizontal distance between consecutive days, baseSpacing scaled by density; day i sits at
     * columnWidth * (i - 1).
     */
    private float columnWidth;

    /**
     * 图表的总宽度
     */
    private float chartWidth;
    /**
     * 图表的总高度
     */
    private float chartHeight;
    /**
     * 单位刻度的长度
     */
    private float unitSize;
    /**
     * 图表中的最高流量值
     */
    private double maxValue;

    public ThisMonthTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Highlighting starts on today's day of month.
        selectedIndex = CommonUtils.getDayOfMonth();
        screenWidth = CommonUtils.getScreenWidth(context);
        // Scale factor relative to a 320-pixel-wide screen; for example, a 640-pixel screen gives
        // 2, which doubles text sizes, stroke widths and the 50-pixel column spacing.
        density = Float.valueOf(screenWidth) / 320.0f;
        columnWidth = density * baseSpacing;
        textPaint = new Paint();
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.BLACK);

        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.coordinateSystemColor));

        positiveLinePaint = new Paint();
        positiveLinePaint.setStrokeWidth(2 * density);
        positiveLinePaint.setColor(getResources().getColor(R.color.positiveDirectionLineColor));

        positiveAreaPaint = new Paint();
        positiveAreaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        positiveAreaPaint.setColor(getResources().getColor(R.color.positiveDirectionAreaColor));
        // Alpha 64 of 255 makes the area fill about a quarter opaque so the grid shows through; it
        // replaces whatever alpha the color resource carried.
        positiveAreaPaint.setAlpha(64);

        negativeLinePaint = new Paint();
        negativeLinePaint.setStrokeWidth(2 * density);
        negativeLinePaint.setColor(getResources().getColor(R.color.negativeDirectionLineColor));

        negativeAreaPaint = new Paint();
        negativeAreaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        negativeAreaPaint.setColor(getResources().getColor(R.color.negativeDirectionAreaColor));
        negativeAreaPaint.setAlpha(64);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The band is one line whose stroke width is unitSize, so it covers chartHeight/2 -
        // unitSize/2 to chartHeight/2 + unitSize/2; grid, labels and both series are drawn over it
        // in that order.
        canvas.drawLine(0, (chartHeight) / 2, chartWidth, chartHeight / 2, xAxisPaint);
        /**制作网格**/
        drawGrid(canvas);
        /***绘制日期**/
        drawDayLabels(canvas);
        /***绘制下行流量曲线**/
        drawDownSeries(canvas);
        /***绘制上行流量曲线**/
        drawUpSeries(canvas);
    }

    /**
     * Plots upstream traffic below the band: originY is the band's lower edge and a value equal to
     * maxValue reaches chartHeight. With chartHeight 700 and unitSize 100 the origin is 400, and a
     * day at half the maximum lands at 400 + 0.5 * 300 = 550.
     */
    private void drawUpSeries(Canvas canvas) {
        // 坐标系中点（上下行流量区域的中点）
        float originY = (chartHeight + unitSize) / 2;
        if (null == upTrafficData) {
            return;
        }

        float downSrcDrawX;
        float downSrcDrawY;
        float downDstDrawX;
        float downDstDrawY;
        Path path = new Path();
        path.reset();
        // Only days up to today are plotted; missing days count as zero.
        for (int i = 1; i <= CommonUtils.getDayOfMonth(); i++) {
            downDstDrawX = columnWidth * (i - 1);
            long value = upTrafficData.get(i) == null ? 0 : upTrafficData.get(i);
            downDstDrawY = (float) (originY + value * 1.0f / maxValue * ((chartHeight - unitSize) / 2));

            // The path starts on the band edge at x = 0 and goes to day 1's value, giving the area
            // a vertical left side; no segment is stroked for day 1 since there is no earlier
            // point.
            if (i == 1) {
                path.moveTo(0, originY);
                // The first point is scaled by the full lower area height, like the later
                // points, which use (chartHeight - unitSize) / 2.
                double lineHeight = (chartHeight - unitSize) / 2;
                path.lineTo(0, (float) (originY + value * 1.0f / maxValue * lineHeight));
            } else {
                // Each later day strokes one segment from the previous day's point, recomputed
                // from that day's map entry, and extends the area path to the current point.
                downSrcDrawX = columnWidth * (i - 2);
                long value2 = upTrafficData.get(i - 1) == null ? 0 : upTrafficData.get(i - 1);
                downSrcDrawY = (float) (originY + value2 * 1.0f / maxValue * ((chartHeight - unitSize) / 2));
                canvas.drawLine(downSrcDrawX, downSrcDrawY, downDstDrawX, downDstDrawY, negativeLinePaint);
                path.lineTo(downDstDrawX, downDstDrawY);
            }

            // On today's column the path drops back to the band edge; filling closes it to the
            // start at (0, originY), shading between the curve and the band. Days after today are
            // not reached by the loop.
            if (i == CommonUtils.getDayOfMonth()) {
                path.lineTo(downDstDrawX, originY);
                path.lineTo(columnWidth * (i - 1), originY);
                canvas.drawPath(path, negativeAreaPaint);
            }

        }
    }

    /**
     * Mirror of drawUpSeries above the band: originY is the band's upper edge and values are
     * scaled by originY itself, so a day at maxValue reaches y = 0. With origin 300, a day at a
     * quarter of the maximum sits at 300 - 0.25 * 300 = 225.
     */
    private void drawDownSeries(Canvas canvas) {
        // 坐标系中点（上下行流量图表区域的中点）
        float originY = (chartHeight - unitSize) / 2;
        if (null == downTrafficData) {
            return;
        }

        float downSrcDrawX;
        float downSrcDrawY;
        float downDstDrawX;
        float downDstDrawY;
        Path path = new Path();
        path.reset();
        for (int i = 1; i <= CommonUtils.getDayOfMonth(); i++) {
            downDstDrawX = columnWidth * (i - 1);
            // Days absent from the map are plotted as zero, on the band edge.
            long value = downTrafficData.get(i) == null ? 0 : downTrafficData.get(i);
            downDstDrawY = (float) (originY - value * 1.0f / maxValue * originY);

            if (i == 1) {
                path.moveTo(0, originY);
                path.lineTo(0, downDstDrawY);
            } else {
                downSrcDrawX = columnWidth * (i - 2);
                long value2 = downTrafficData.get(i - 1) == null ? 0 : downTrafficData.get(i - 1);
                downSrcDrawY = (float) (originY - value2 * 1.0f / maxValue * originY);
                canvas.drawLine(downSrcDrawX, downSrcDrawY, downDstDrawX, downDstDrawY, positiveLinePaint);
                path.lineTo(downDstDrawX, downDstDrawY);
            }

            if (i == CommonUtils.getDayOfMonth()) {
                path.lineTo(downDstDrawX, originY);
                path.lineTo(columnWidth * (i - 1), originY);
                canvas.drawPath(path, positiveAreaPaint);
            }

        }
    }

    /**
     * Writes day numbers 1 to pointCount inside the band; chartWidth / (pointCount - 1) equals
     * columnWidth, so label i shares its x with day i's data point.
     */
    private void drawDayLabels(Canvas canvas) {

        for (int i = 1; i <= pointCount; i++) {
            // The first label is left-aligned and the last right-aligned so neither is clipped at
            // the view's edges; the others are centered on their column.
            if (i == 1) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == pointCount) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            Paint selectArea = new Paint();
            selectArea.setColor(Color.RED);
            selectArea.setStyle(Paint.Style.FILL);
            // The selected day gets a red rounded rectangle 1.5 unitSize wide, centered on its
            // column and inset 2 pixels from the band's top and bottom.
            if (i == selectedIndex) {
                RectF rect = new RectF(chartWidth / (pointCount - 1) * (selectedIndex - 1) - unitSize * 3 / 4,
                        chartHeight / 2 - unitSize / 2 + 2,
                        chartWidth / (pointCount - 1) * (i - 1) + unitSize * 3 / 4,
                        chartHeight / 2 + unitSize / 2 - 2);
                canvas.drawRoundRect(rect, 12, 12, selectArea);
            }
            // A baseline at (chartHeight + textSize) / 2 sits half a text height below the
            // midline, roughly centering the digits in the band.
            canvas.drawText(String.valueOf(i), chartWidth / (pointCount - 1) * (i - 1), (chartHeight + textPaint.getTextSize()) / 2, textPaint);
        }
    }

    /**
     * Selects a day only when the touch falls between the midline and one text height below it,
     * which is the label row.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        float lineY = chartHeight / 2;
        float lineFontY = chartHeight / 2 + textPaint.getTextSize();
        if (touchY > lineY && touchY < lineFontY) {
            // Rounds to the nearest column: with columnWidth 100, touchX 260 gives rint(2.6) = 3,
            // so day 4, whose point is at x = 300, is selected.
            double result = Math.rint(touchX / columnWidth);
            if (-1D != result) {
                selectedIndex = (int) result + 1;
                invalidate();
                if (null != listener) {
                    // OnDaySelectListener 没有回调方法
                }
            }
        }
        // The event still goes to View's default handling, and its return value decides whether
        // later events of the same gesture reach this view.
        return super.onTouchEvent(event);
    }

    /**
     * Horizontal lines are spaced an eighth of (chartHeight - unitSize) apart, three above the
     * band and three below it. With chartHeight 700 and unitSize 100 that is 225, 150 and 75 above
     * and 475, 550 and 625 below, splitting each half into quarters.
     */
    private void drawGrid(Canvas canvas) {
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(0, (chartHeight - unitSize) / 2 - (chartHeight - unitSize) / 8 * i, chartWidth, (chartHeight - unitSize) / 2 - (chartHeight - unitSize) / 8 * i, gridPaint);//上  
            canvas.drawLine(0, (chartHeight + unitSize) / 2 + (chartHeight - unitSize) / 8 * i, chartWidth, (chartHeight + unitSize) / 2 + (chartHeight - unitSize) / 8 * i,
                    gridPaint);//下  
        }

        // Vertical lines run at columns 1 to pointCount - 2, leaving the first and last day
        // without one, and stop at the band so it stays unbroken.
        for (int i = 1; i < pointCount - 1; i++) {
            canvas.drawLine(columnWidth * i, 0, columnWidth * i, (chartHeight - unitSize) / 2, gridPaint);
            canvas.drawLine(columnWidth * i, (chartHeight + unitSize) / 2, columnWidth * i, chartHeight, gridPaint);
        }
    }

    /**
     * Width ignores the spec: it is columnWidth times the gaps between days, for example 100 * 29
     * = 2900 pixels for a 30-day month. Height is the spec's size, and unitSize, a seventh of it,
     * is the band thickness every drawing method uses.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        pointCount = CommonUtils.getDaysInMonth();
        chartWidth = columnWidth * (pointCount - 1);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        chartHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension((int) chartWidth, (int) chartHeight);
        unitSize = chartHeight / 7f;//以图高的1/7为基本刻度
        // Recreated on each measure because its stroke width depends on the measured height.
        xAxisPaint =  new Paint();
        xAxisPaint.setColor(getResources().getColor(R.color.xCoordinateColor));
        xAxisPaint.setStrokeWidth(unitSize);
    }
    
    /**
     * Day of month to downstream and upstream bytes; returns the rounded maximum the chart is
     * scaled to.
     */
    public final long setData(HashMap<Integer, Long> down, HashMap<Integer, Long> up) {
        downTrafficData = down;
        upTrafficData = up;
        // Starts at zero, so empty maps leave max at 0 before rounding; both maps and every value
        // in them must be non-null, since the values are iterated and unboxed.
        long max = 0;
        for (Long value : down.values()) {
            max = Math.max(max, value);
        }
        for (Long value : up.values()) {
            max = Math.max(max, value);
        }
        // Both series share this one scale, so their heights are comparable.
        maxValue = CommonUtils.roundUpTraffic(max);
        invalidate();
        return (long) maxValue;
    }

    public interface OnDaySelectListener{}

}
