/*
 * Stand-in for achartengine's org.achartengine.chart.PointStyle (obfuscated in the app as
 * org.achartengine.a.m): the mark drawn at each point of a line series.
 */
package org.achartengine.chart;

public enum PointStyle {
    /**
     * The library also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
     */
    CIRCLE
}
