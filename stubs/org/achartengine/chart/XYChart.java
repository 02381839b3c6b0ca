/*
 * Stand-in for achartengine's org.achartengine.chart.XYChart (obfuscated in the app as
 * org.achartengine.a.s; the chart library has no served build): draws the frame of an XY chart
 * from its renderer (background, margins, grid, axes, axis numbers and text labels, titles) and
 * has each subclass draw its series in the plot area.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

public abstract class XYChart {

    protected final XYMultipleSeriesDataset dataset;
    protected final XYMultipleSeriesRenderer renderer;
    private final Rect plot = new Rect();
    private final DecimalFormat numberFormat = new DecimalFormat("#.##");
    private double xMin;
    private double xMax;
    private double yMin;
    private double yMax;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /** The plot area of the last draw, in the view's pixels. */
    public Rect getPlotArea() {
        return plot;
    }

    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(renderer.isAntialiasing());
        canvas.save();
        canvas.scale(renderer.getScale(), renderer.getScale(), x + width / 2f, y + height / 2f);
        int[] margins = renderer.getMargins();
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - margins[2]);
        if (plot.width() <= 0 || plot.height() <= 0) {
            canvas.restore();
            return;
        }
        computeRanges();

        paint.setStyle(Style.FILL);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        if (renderer.getMarginsColor() != 0) {
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, plot.top, paint);
            canvas.drawRect(x, plot.bottom, x + width, y + height, paint);
            canvas.drawRect(x, plot.top, plot.left, plot.bottom, paint);
            canvas.drawRect(plot.right, plot.top, x + width, plot.bottom, paint);
        }

        drawXLabelsAndGrid(canvas, paint);
        drawYLabelsAndGrid(canvas, paint);

        canvas.save();
        canvas.clipRect(plot.left, y, plot.right, plot.bottom);
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            drawSeries(canvas, paint, dataset.getSeriesAt(i), renderer.getSeriesRendererAt(i), i);
        }
        canvas.restore();

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(1);
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        // No legend is drawn here, unlike achartengine, whose charts draw a series legend when the
        // renderer shows one.
        drawTitles(canvas, paint, x, y, width, height);
        canvas.restore();
    }

    /** Draws one series; toScreenX/toScreenY place its points. */
    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series,
            SimpleSeriesRenderer seriesRenderer, int seriesIndex);

    protected float toScreenX(double value) {
        return (float) (plot.left + (value - xMin) * plot.width() / (xMax - xMin));
    }

    protected float toScreenY(double value) {
        return (float) (plot.bottom - (value - yMin) * plot.height() / (yMax - yMin));
    }

    /** Pixels per x unit in the last draw. */
    protected float xUnitWidth() {
        return (float) (plot.width() / (xMax - xMin));
    }

    private String format(double value) {
        return numberFormat.format(value);
    }

    /** Writes the value above (x, y), unless it would fall closer than the series allows to the last one. */
    protected float drawChartValue(Canvas canvas, Paint paint, SimpleSeriesRenderer seriesRenderer,
            double value, float x, float y, float lastX) {
        if (!seriesRenderer.isDisplayChartValues()
                || (!Float.isNaN(lastX) && Math.abs(x - lastX) < seriesRenderer.getDisplayChartValuesDistance())) {
            return lastX;
        }
        paint.setStyle(Style.FILL);
        paint.setColor(seriesRenderer.getColor());
        paint.setTextSize(seriesRenderer.getChartValuesTextSize());
        paint.setTextAlign(Align.CENTER);
        canvas.drawText(format(value), x, y - seriesRenderer.getChartValuesTextSize() / 2, paint);
        return x;
    }

    private void computeRanges() {
        double dataXMin = Double.MAX_VALUE;
        double dataXMax = -Double.MAX_VALUE;
        double dataYMin = Double.MAX_VALUE;
        double dataYMax = -Double.MAX_VALUE;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            XYSeries series = dataset.getSeriesAt(i);
            for (int k = 0; k < series.getItemCount(); k++) {
                dataXMin = Math.min(dataXMin, series.getX(k));
                dataXMax = Math.max(dataXMax, series.getX(k));
                dataYMin = Math.min(dataYMin, series.getY(k));
                dataYMax = Math.max(dataYMax, series.getY(k));
            }
        }
        xMin = pick(renderer.getXAxisMin(), dataXMin, 0);
        xMax = pick(renderer.getXAxisMax(), dataXMax, 1);
        yMin = pick(renderer.getYAxisMin(), dataYMin, 0);
        yMax = pick(renderer.getYAxisMax(), dataYMax, 1);
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    private static double pick(double set, double fromData, double fallback) {
        if (!Double.isNaN(set)) {
            return set;
        }
        return Math.abs(fromData) == Double.MAX_VALUE ? fallback : fromData;
    }

    private void drawXLabelsAndGrid(Canvas canvas, Paint paint) {
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(renderer.getXLabelsAlign());
        float textY = plot.bottom + renderer.getLabelsTextSize() + renderer.getXLabelsPadding();
        int count = renderer.getXLabels();
        for (int i = 0; i < count; i++) {
            // Labels split the range evenly here, while achartengine picks rounded label steps
            // instead.
            double value = count == 1 ? xMin : xMin + i * (xMax - xMin) / (count - 1);
            drawXLabel(canvas, paint, toScreenX(value), textY, format(value));
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (label.getKey() >= xMin && label.getKey() <= xMax) {
                drawXLabel(canvas, paint, toScreenX(label.getKey()), textY, label.getValue());
            }
        }
    }

    private void drawXLabel(Canvas canvas, Paint paint, float x, float textY, String text) {
        if (renderer.isShowGridX()) {
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(renderer.getXLabelsColor());
        canvas.drawText(text, x, textY, paint);
    }

    private void drawYLabelsAndGrid(Canvas canvas, Paint paint) {
        int count = renderer.getYLabels();
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(renderer.getYLabelsAlign());
        float textX = renderer.getYLabelsAlign() == Align.LEFT ? plot.left + renderer.getYLabelsPadding()
                : plot.left - renderer.getYLabelsPadding() - 4;
        for (int i = 0; i <= count && count > 0; i++) {
            double value = yMin + i * (yMax - yMin) / count;
            float y = toScreenY(value);
            if (renderer.isShowGridY()) {
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setStyle(Style.FILL);
            paint.setColor(renderer.getYLabelsColor());
            canvas.drawText(format(value), textX, y + renderer.getLabelsTextSize() / 3, paint);
        }
    }

    private void drawTitles(Canvas canvas, Paint paint, int x, int y, int width, int height) {
        paint.setStyle(Style.FILL);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(renderer.getChartTitleTextSize());
        canvas.drawText(renderer.getChartTitle(), x + width / 2f, y + renderer.getChartTitleTextSize(), paint);
        paint.setTextSize(renderer.getAxisTitleTextSize());
        canvas.drawText(renderer.getXTitle(), plot.centerX(), y + height - 2, paint);
        // The y title stands above the y axis, where the axis numbers leave room for it.
        paint.setTextAlign(Align.LEFT);
        canvas.drawText(renderer.getYTitle(), x + 4, plot.top - renderer.getAxisTitleTextSize(), paint);
    }

    /** The x range drawn last: {min, max}. */
    public double[] getXRange() {
        return new double[] { xMin, xMax };
    }

    /** The y range drawn last: {min, max}. */
    public double[] getYRange() {
        return new double[] { yMin, yMax };
    }
}
