// Stand-in for AChartEngine's selected point: series index, x and y of a touched bar.
package org.achartengine.b;

public class b {
    private final int series;
    private final double x, y;

    public b(int series, double x, double y) {
        this.series = series;
        this.x = x;
        this.y = y;
    }

    public int a() {
        return series;
    }

    public double b() {
        return x;
    }

    public double c() {
        return y;
    }
}
