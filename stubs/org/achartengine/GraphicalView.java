/*
 * Stand-in for achartengine's org.achartengine.GraphicalView (the chart library has no served
 * build): the View that shows an XY chart, drawn over its whole size. Dragging pans the chart along
 * the axes its renderer lets pan, within the renderer's pan limits.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.XYChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYChart chart;
    private final Paint paint = new Paint();
    private float lastX;
    private float lastY;

    public GraphicalView(Context context, XYChart chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart != null) {
            chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chart == null) {
            return super.onTouchEvent(event);
        }
        XYMultipleSeriesRenderer renderer = chart.getRenderer();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (renderer.isInScroll() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one-finger drags pan; a two-finger pinch does nothing here, unlike
                // achartengine, whose touch handling zooms when the renderer allows it.
                if (event.getPointerCount() == 1) {
                    pan(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void pan(float dx, float dy) {
        XYMultipleSeriesRenderer renderer = chart.getRenderer();
        Rect plot = chart.getPlotArea();
        double[] limits = renderer.getPanLimits();
        if (renderer.isPanXEnabled() && plot.width() > 0) {
            double[] range = chart.getXRange();
            double shift = -dx * (range[1] - range[0]) / plot.width();
            range = shifted(range, shift, limits, 0);
            renderer.setXAxisMin(range[0]);
            renderer.setXAxisMax(range[1]);
        }
        if (renderer.isPanYEnabled() && plot.height() > 0) {
            double[] range = chart.getYRange();
            double shift = dy * (range[1] - range[0]) / plot.height();
            range = shifted(range, shift, limits, 2);
            renderer.setYAxisMin(range[0]);
            renderer.setYAxisMax(range[1]);
        }
        invalidate();
    }

    /** range moved by shift, kept inside limits[from], limits[from + 1] when those make a range. */
    private static double[] shifted(double[] range, double shift, double[] limits, int from) {
        double min = range[0] + shift;
        double max = range[1] + shift;
        if (limits != null && limits.length > from + 1 && limits[from] < limits[from + 1]) {
            double low = limits[from];
            double high = limits[from + 1];
            if (range[1] - range[0] > high - low) {
                return range;
            }
            if (min < low) {
                max += low - min;
                min = low;
            }
            if (max > high) {
                min -= max - high;
                max = high;
            }
        }
        return new double[] { min, max };
    }
}
