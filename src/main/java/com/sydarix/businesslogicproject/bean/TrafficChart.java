/*
 * Builds one achartengine line chart of daily traffic in MB, either from day rows in the traffic
 * database or from the repository's recent records, and wraps it in a view on request. Each load
 * method builds a single value series, styles a renderer the same way and assigns the chart field
 * last. createView wraps whatever chart the latest load left, so a load must run before it. Both
 * loads are synchronized on the instance, so two loads never interleave their writes to chart.
 */
package com.sydarix.businesslogicproject.bean;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.XYChart;
import org.achartengine.chartdemo.demo.chart.AbstractDemoChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import com.sydarix.businesslogicproject.service.RecordRepository;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

public final class TrafficChart extends AbstractDemoChart {
    private XYChart chart;
    private GraphicalView chartView;

    public TrafficChart() {
    }

    public synchronized void loadTrafficChart(Context context) {
        String[] categories = new String[]{"全部"};
        List list_value = new ArrayList();
        List list = new ArrayList();
        XYMultipleSeriesRenderer renderer = this.buildRenderer(new int[]{Color.WHITE}, new PointStyle[]{PointStyle.CIRCLE});
        renderer.setPointSize(6.0f);
        Cursor cursor = null;
        double d = 0.0d;
        List values = null;

        try {
            // Rows give the total, busy and billing-day columns, oldest billing day first; the
            // ascending order lets the gap filling below step forward from the previous day.
            cursor = TrafficDbHelper.getDatabase(context).query(TrafficDbHelper.flowDayHistoryTable, new String[]{"totalres", "busyres", "billday"}, null, null, null, null, "billday asc");
            // An empty table only shows a toast; the method carries on and builds an empty chart.
            if (cursor.getCount() <= 0) {
                Toast.makeText(context, "暂无流量数据，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
            values = new ArrayList();//总流量
            List list_busyres = new ArrayList();
            List records = new ArrayList();
            int index = 0;
            d = 0.0d;
            int i = 0;
            for (; cursor.moveToNext(); i++) {
                String day = cursor.getString(2);
                records.add(day);

                // Between consecutive rows, diff - 1 zero points are inserted for the missing
                // days: rows for day D and day D+3 give diff 3, so m = 1 and 2 add zero points
                // labelled D+1 and D+2 before D+3's own point. Consecutive days give diff 1 and
                // add nothing.
                if (i > 0) {
                    //计算相邻两个时间差，并补齐中间缺失的日期
                    int diff = CommonUtils.daysBetween((String) records.get(i - 1), (String) records.get(i), "yyyyMMdd");
                    for (int m = 1; m < diff; m++) {
                        values.add(Double.valueOf(0));
                        list_busyres.add(Double.valueOf(0));
                        index++;
                        renderer.addXTextLabel(index, CommonUtils.addDays((String) records.get(i - 1), "yyyyMMdd", m));
                    }
                }
                // Each raw value is divided by 1024, formatted with formatDecimal and parsed back
                // to a double.
                values.add(Double.valueOf(Double.parseDouble(CommonUtils.formatDecimal(cursor.getFloat(0) / 1024f))));
                list_busyres.add(Double.valueOf(Double.parseDouble(CommonUtils.formatDecimal(cursor.getFloat(1) / 1024f))));
                list_value.add(CommonUtils.formatDecimal(cursor.getFloat(0) / 1024f));
                // values.get(index) is the value just added, so d tracks the largest real reading;
                // inserted zeros can never raise it.
                if ((Double) values.get(index) > d) {
                    d = (Double) values.get(index);
                }
                // After each add, index is incremented to equal values.size(), so every label sits
                // at the 1-based position of the value it names; the gap-filling loops keep the
                // same rule.
                index++;
                renderer.addXTextLabel(index, day);

            }
            if (records.size() > 0) {
                // 补齐最后一条记录到今天之间缺失的日期
                int gg = CommonUtils.daysBetween((String) records.get(records.size() - 1), CommonUtils.formatNow("yyyyMMdd"), "yyyyMMdd");
                // Fills the days after the last row up to yesterday: a last row three days before
                // today gives gg 3 and two zero points, and today itself gets no point.
                for (int x = 1; x < gg; x++) {
                    values.add(Double.valueOf(0));
                    list_busyres.add(Double.valueOf(0));
                    index++;
                    renderer.addXTextLabel(index, CommonUtils.addDays((String) records.get(records.size() - 1), "yyyyMMdd", x));
                }
            }
            int size = values.size();
            double[] x2 = new double[size];
            for (int i1 = 0; i1 < x2.length; i1++) {
                x2[i1] = (Double) values.get(i1);

            }
            list.add(x2);

        } catch (Exception e) {
            e.printStackTrace();
            // An empty series stands in for the one the failed read did not add.
            if (list.isEmpty()) {
                list.add(new double[0]);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        renderer.setAntialiasing(true);
        renderer.setInScroll(true);
        // The y axis runs from 0 to roundUpBound(d), which for any d of 0 or more leaves headroom
        // above the largest reading.
        this.setChartSettings(renderer, "", "", "单位：MB", 0.0D, 10.0D, 0.0D, roundUpBound(d), Color.rgb(204, 204, 204), Color.rgb(204, 204, 204));
        // setXLabels(0) turns off the numeric x labels, leaving only the per-day text labels.
        renderer.setXLabels(0);
        renderer.setYLabels(6);
        renderer.setShowAxes(true);
        renderer.setShowLegend(false);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.rgb(248, 248, 248));
        renderer.setMarginsColor(Color.WHITE);
        DisplayMetrics dm = new DisplayMetrics();
        float scale = context.getResources().getDisplayMetrics().density;
        renderer.setChartTitleTextSize(20f * scale);
        renderer.setAxisTitleTextSize(12f * scale);
        renderer.setLabelsTextSize(15f * scale);
        renderer.setLegendTextSize(15f * scale);
        renderer.setShowGrid(true);
        renderer.setGridColor(Color.rgb(204, 204, 204));
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        int size2 = 0;
        if (values != null) {
            size2 = values.size();
        }
        // The x window is 7.6 units wide at the right end: with 30 values it spans 22.7 to 30.3,
        // showing positions 23 to 30; this overrides the 0 to 10 range passed to setChartSettings.
        renderer.setXAxisMin(size2 - 7.3);
        renderer.setXAxisMax(size2 + 0.3);

        // Horizontal panning is limited to 0.5 through size2 + 0.5, half a unit beyond the first
        // and last positions; panning is enabled only along x.
        renderer.setPanLimits(new double[]{0.5, size2 + 0.5, 0, size2 + 0.5});
        renderer.setXLabelsPadding(30.0F);
        renderer.setYLabelsPadding(20.0F);

        renderer.setClickEnabled(false);
        renderer.setShowGridY(false);
        renderer.setZoomEnabled(false, false);
        renderer.setScale(1.0f);

        renderer.setXLabelsColor(Color.rgb(143, 142, 142));
        renderer.setYLabelsColor(0, Color.rgb(143, 142, 142));

        renderer.setMargins(new int[]{100, 120, 20, 120});

        renderer.setPanEnabled(true, false);


        // Every series renderer gets the same green line, filled area and value labels.
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            r.setFillBelowLine(true);
            r.setFillBelowLineColor(Color.argb(204, 233, 239, 222));
            r.setColor(Color.rgb(151, 182, 106));
            r.setLineWidth(3.0f);
            r.setFillPoints(true);
            r.setDisplayChartValues(true);
            r.setDisplayChartValuesDistance(30);
            r.setChartValuesTextSize(10.0F);

        }
        XYMultipleSeriesDataset dataset = buildBarDataset(categories, list);
        // validateSeries throws IllegalArgumentException unless the dataset has as many series as
        // the renderer, so list must stay matched to the single color and point style passed to
        // buildRenderer.
        validateSeries(dataset, renderer);
        chart = new LineChart(dataset, renderer);
    }

    // 将最大值向上取整为图表的纵轴上限
    private static int roundUpBound(double bound) {
        // Adds one or two steps above the truncated value, with the step scaled to the magnitude:
        // 47 gives 40 + 20 = 60, 99.9 gives 110, 100 gives 100 + 200 = 300, 350 gives 500 and 0
        // gives 20.
        int roundUpBound;
        if (bound < 100) {
            roundUpBound = ((int) (bound / 10)) * 10 + 20;
        } else if (bound < 1000) {
            roundUpBound = ((int) (bound / 100)) * 100 + 200;
        } else if (bound < 10000) {

            roundUpBound = ((int) (bound / 1000)) * 1000 + 2000;

        } else
            roundUpBound = ((int) (bound / 10000)) * 10000 + 20000;
        return roundUpBound;
    }

    /**
     * Builds the same styled chart from the repository's recent records, one point per record,
     * with x labels 1, 2, 3 and so on.
     */
    public synchronized void loadAppChart(Context context) {

        String[] categories = new String[]{"全部"};
        List<double[]> scores = new ArrayList<double[]>();
        ArrayList<TrafficEstimateMonthReport> records = RecordRepository
                .getInstance(context).getRecentRecords();
        List list = new ArrayList();
        int seriesLength = records.size();
        // With no records only a toast is shown; the arrays stay empty and the chart is still
        // built.
        if (seriesLength <= 0) {
            Toast.makeText(context, "暂无流量数据，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
        double[] dates = new double[seriesLength];
        double d = 0.0f;
        XYMultipleSeriesRenderer renderer = buildRenderer(new int[]{Color.WHITE},
                new PointStyle[]{PointStyle.CIRCLE});
        RecordRepository repository = RecordRepository
                .getInstance(context);
        for (int i = 0; i < seriesLength; i++) {
            // Under the SHAN_XI province configuration, the value at index i is the repository's
            // getRecordCount for day i of the current month, counting from the 1st; otherwise it
            // is record i's traffic total. Both are divided by 1048576 (1024 × 1024), formatted
            // through a CommonUtils helper and parsed back to a double.
            if (AppConfig.resolveProvince(context.getPackageName()) == AppConfig.Province.SHAN_XI) {
                dates[i] = Double.parseDouble(CommonUtils.formatNumber(repository
                        .getRecordCount(CommonUtils.addDays(CommonUtils.formatNow("yyyy-MM-01"), "yyyy-MM-dd", i)) / 1048576.0d));
            } else {
                dates[i] = Double.parseDouble(CommonUtils.formatDecimal(records.get(i)
                        .getTrafficTotal() / 1048576.0f));
            }
            d = (dates[i] > d) ? dates[i] : d;
            renderer.addXTextLabel(i + 1, (i + 1) + "");
        }
        for (int k = 0; k < categories.length; k++) {
            double[] x = new double[seriesLength];
            for (int i = 0; i < x.length; i++) {
                x[i] = (i) + 1;
            }
            scores.add(x);
        }

        list.add(dates);

        renderer.setPointSize(6.0f);
        renderer.setAntialiasing(true);
        renderer.setInScroll(true);
        setChartSettings(renderer, "", "", "单位：MB", 0.0D, 10.0D, 0.0D, roundUpBound(d),
                Color.rgb(204, 204, 204), Color.rgb(204, 204, 204));
        renderer.setXLabels(0);
        renderer.setYLabels(6);
        renderer.setShowAxes(true);
        renderer.setShowLegend(false);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.rgb(248, 248, 248));
        renderer.setMarginsColor(Color.WHITE);
        DisplayMetrics dm = new DisplayMetrics();
        float scale = context.getResources().getDisplayMetrics().density;
        renderer.setChartTitleTextSize(20f * scale);
        renderer.setAxisTitleTextSize(12f * scale);
        renderer.setLabelsTextSize(15f * scale);
        renderer.setLegendTextSize(15f * scale);
        renderer.setShowGrid(true);
        renderer.setGridColor(Color.rgb(204, 204, 204));
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        // Shows roughly the last eight positions: 30 records give an x range of 23 to 31, one
        // empty unit past the last point.
        renderer.setXAxisMin(seriesLength - 7);
        renderer.setXAxisMax(seriesLength + 1);
        renderer.setXLabelsPadding(10.0F);
        renderer.setYLabelsPadding(20.0F);

        renderer.setClickEnabled(false);
        renderer.setShowGridY(false);
        renderer.setZoomEnabled(false, false);
        renderer.setScale(1.0f);

        renderer.setXLabelsColor(Color.rgb(143, 142, 142));
        renderer.setYLabelsColor(0, Color.rgb(143, 142, 142));

        renderer.setMargins(new int[]{100, 120, 20, 120});

        renderer.setPanEnabled(true, false);

        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            r.setFillBelowLine(true);
            r.setFillBelowLineColor(Color.argb(204, 233, 239, 222));
            r.setColor(Color.rgb(151, 182, 106));
            r.setLineWidth(3.0f);
            r.setFillPoints(true);
            r.setDisplayChartValues(true);
            r.setDisplayChartValuesDistance(30);
            r.setChartValuesTextSize(10.0F);
        }
        XYMultipleSeriesDataset dataset = buildBarDataset(categories, list);
        validateSeries(dataset, renderer);
        chart = new LineChart(dataset, renderer);
    }

    /**
     * Wraps the chart from the most recent load in a new GraphicalView on each call; chartView
     * keeps only the latest one.
     */
    public View createView(Context context) {
        chartView = new GraphicalView(context, chart);
        chartView.scrollTo(0, chartView.getWidth());
        return chartView;
    }

    private static void validateSeries(XYMultipleSeriesDataset series,
                                       XYMultipleSeriesRenderer renderer) {
        // A null dataset or renderer, or a differing series count, is rejected before LineChart is
        // built.
        if (series == null || renderer == null
                || series.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
    }
}
