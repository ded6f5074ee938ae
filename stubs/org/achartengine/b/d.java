// Stand-in for AChartEngine's series: a titled list of (x, y) points.
package org.achartengine.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {
    public final String title;
    /** {x, y} pairs; safe to read while another thread refills them. */
    public final List<double[]> points = new CopyOnWriteArrayList<double[]>();

    public d(String title) {
        this.title = title;
    }

    public void a(double x, double y) {
        points.add(new double[] { x, y });
    }

    public void d() {
        points.clear();
    }

    public int f() {
        return points.size();
    }

    /** Largest y, 0 when empty. */
    public double j() {
        // Gives 0 when empty here; AChartEngine's XYSeries gives -Double.MAX_VALUE for an empty
        // series.
        double max = points.isEmpty() ? 0 : -Double.MAX_VALUE;
        for (double[] p : points)
            max = Math.max(max, p[1]);
        return max;
    }
}
