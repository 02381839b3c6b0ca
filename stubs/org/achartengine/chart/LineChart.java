/*
 * Stand-in for achartengine's org.achartengine.chart.LineChart (obfuscated in the app as
 * org.achartengine.a.i): draws each series as a line through its points, with the area below it
 * filled, point marks and values as its XYSeriesRenderer says.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, SimpleSeriesRenderer seriesRenderer,
            int seriesIndex) {
        int count = series.getItemCount();
        if (count == 0) {
            return;
        }
        XYSeriesRenderer lineRenderer = seriesRenderer instanceof XYSeriesRenderer
                ? (XYSeriesRenderer) seriesRenderer : new XYSeriesRenderer();
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = toScreenX(series.getX(i));
            ys[i] = toScreenY(series.getY(i));
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        if (lineRenderer.isFillBelowLine()) {
            Path area = new Path(line);
            float bottom = getPlotArea().bottom;
            area.lineTo(xs[count - 1], bottom);
            area.lineTo(xs[0], bottom);
            area.close();
            paint.setStyle(Style.FILL);
            paint.setColor(lineRenderer.getFillBelowLineColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(lineRenderer.getLineWidth());
        paint.setColor(seriesRenderer.getColor());
        canvas.drawPath(line, paint);
        if (lineRenderer.getPointStyle() == PointStyle.CIRCLE) {
            paint.setStyle(lineRenderer.isFillPoints() ? Style.FILL : Style.STROKE);
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], renderer.getPointSize(), paint);
            }
        }
        float lastX = Float.NaN;
        for (int i = 0; i < count; i++) {
            lastX = drawChartValue(canvas, paint, seriesRenderer, series.getY(i), xs[i],
                    ys[i] - renderer.getPointSize(), lastX);
        }
    }
}
