// Stand-in for AChartEngine's chart renderer: axis ranges, bar width, x labels, margins, colours.
package org.achartengine.c;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class d {
    /**
     * These ranges stay 0 to 1 until set; AChartEngine fits an unset range to the data.
     */
    public double xMin = 0, xMax = 1, yMin = 0, yMax = 1;
    public float barWidth = 10, textSize = 12;
    public int background;
    /** top, left, bottom, right */
    public int[] margins = { 0, 0, 0, 0 };
    public final Map<Double, String> xLabels = new ConcurrentSkipListMap<Double, String>();
    public final List<f> series = new ArrayList<f>();

    public void a(double v) { xMin = v; }
    public void b(double v) { xMax = v; }
    public void c(double v) { yMin = v; }
    public void d(double v) { yMax = v; }
    public double K() { return yMax; }
    public void c(float width) { barWidth = width; }
    /** Text size of the x labels. */
    public void a(float size) { textSize = size; }
    public void a(double x, String text) { xLabels.put(x, text); }
    public void N() { xLabels.clear(); }
    /** Clears the y labels: this stand-in draws none. */
    public void O() { }
    public void a(f r) { series.add(r); }
    public int c() { return series.size(); }
    /**
     * Margins default to 0 here, unlike AChartEngine's nonzero defaults, so bars can reach the
     * view's edges.
     */
    public void a(int[] m) { margins = m; }
    public void b(int color) { background = color; }

    // Style settings the callers make that this stand-in does not draw.
    public void a(boolean v) { }
    public void b(boolean v) { }
    public void f(boolean v) { }
    public void g(boolean v) { }
    public void h(boolean v) { }
    public void i(boolean v) { }
    public void j(boolean v) { }
    public void d(int v) { }
    public void p(int v) { }
    public void s(int v) { }
    public void t(int v) { }
    public void u(int v) { }
    public void y(int v) { }
    public void a(Paint.Align align) { }
    public void a(int axis, int color) { }
}
