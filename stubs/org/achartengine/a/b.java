// Stand-in for AChartEngine's bar chart: draws each series' bars from 0 and finds the bar under a touch.
package org.achartengine.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class b {
    private final org.achartengine.b.c dataset;
    private final org.achartengine.c.d renderer;
    private final List<RectF> bars = new ArrayList<RectF>();
    private final List<org.achartengine.b.b> hits = new ArrayList<org.achartengine.b.b>();
    private float left, top, right, bottom;

    /** Series are drawn in dataset order, each in its renderer's colour, every bar from 0. */
    public b(org.achartengine.b.c dataset, org.achartengine.c.d renderer, c type) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Draws only the background, the bars and the x labels; AChartEngine also draws axes, y labels
     * and a legend.
     */
    public synchronized void draw(Canvas canvas, int width, int height) {
        org.achartengine.c.d r = renderer;
        canvas.drawColor(r.background);
        left = r.margins[1];
        top = r.margins[0];
        right = width - r.margins[3];
        bottom = height - r.margins[2] - (r.xLabels.isEmpty() ? 0 : r.textSize * 1.5f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bars.clear();
        hits.clear();
        float base = (float) a(new double[] { 0, Math.max(r.yMin, 0) })[1];
        for (int i = 0; i < dataset.a(); i++) {
            paint.setColor(r.series.get(i).color);
            for (double[] p : dataset.get(i).points) {
                double[] s = a(p);
                RectF bar = new RectF((float) s[0] - r.barWidth / 2, Math.min((float) s[1], base),
                        (float) s[0] + r.barWidth / 2, Math.max((float) s[1], base));
                if (bar.intersect(left, top, right, bottom)) {
                    canvas.drawRect(bar, paint);
                    bars.add(bar);
                    hits.add(new org.achartengine.b.b(i, p[0], p[1]));
                }
            }
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(r.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : r.xLabels.entrySet()) {
            float x = (float) a(new double[] { label.getKey(), 0 })[0];
            canvas.drawText(label.getValue(), x, bottom + r.textSize * 1.2f, paint);
        }
    }

    /** The last-drawn bar under the touch, or null. */
    public synchronized org.achartengine.b.b a(org.achartengine.b.a touch) {
        for (int i = bars.size() - 1; i >= 0; i--) {
            if (bars.get(i).contains(touch.x, touch.y))
                return hits.get(i);
        }
        return null;
    }

    /** Chart values {x, y} to the screen point of the last drawing. */
    public double[] a(double[] xy) {
        org.achartengine.c.d r = renderer;
        return new double[] { left + (xy[0] - r.xMin) / (r.xMax - r.xMin) * (right - left),
                bottom - (xy[1] - r.yMin) / (r.yMax - r.yMin) * (bottom - top) };
    }
}
