// Stand-in for AChartEngine's GraphicalView: a View that draws one bar chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class GraphicalView extends View {
    private final org.achartengine.a.b chart;

    public GraphicalView(Context context, org.achartengine.a.b chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }

    /** Redraws the chart; safe from any thread. */
    public void repaint() {
        postInvalidate();
    }
}
