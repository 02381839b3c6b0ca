/*
 * Stand-in for achartengine's org.achartengine.chart.BarChart (obfuscated in the app as
 * org.achartengine.a.b, its Type as a.b.a): draws each point as a bar from the x axis up to its
 * value, the bars of several series side by side around the point's x.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {

    public enum Type {
        DEFAULT
    }

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        // The type is not kept; the library's enum also has STACKED, which stacks series instead
        // of setting them side by side.
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer seriesRenderer,
            int seriesIndex) {
        int seriesCount = dataset.getSeriesCount();
        float barWidth = (float) (xUnitWidth() / (seriesCount * (1 + renderer.getBarSpacing())));
        float bottom = getPlotArea().bottom;
        for (int i = 0; i < series.getItemCount(); i++) {
            float left = toScreenX(series.getX(i)) - seriesCount * barWidth / 2 + seriesIndex * barWidth;
            float top = toScreenY(series.getY(i));
            paint.setStyle(Style.FILL);
            paint.setColor(seriesRenderer.getColor());
            canvas.drawRect(left, Math.min(top, bottom), left + barWidth, Math.max(top, bottom), paint);
            // Each bar has room for its own value, so no value is left out for being close to another.
            drawChartValue(canvas, paint, seriesRenderer, series.getY(i), left + barWidth / 2, top, Float.NaN);
        }
    }
}
