/*
 * Stand-in for achartengine's org.achartengine.renderer.SimpleSeriesRenderer (no served build):
 * colour of one series and whether its values are written beside the points or bars.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;
    private boolean displayChartValues;
    private int displayChartValuesDistance = 100;
    private float chartValuesTextSize = 10;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    /** The least distance in pixels between two values written on the chart. */
    public int getDisplayChartValuesDistance() {
        return displayChartValuesDistance;
    }

    public void setDisplayChartValuesDistance(int distance) {
        displayChartValuesDistance = distance;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float textSize) {
        chartValuesTextSize = textSize;
    }
}
