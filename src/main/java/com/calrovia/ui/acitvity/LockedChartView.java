/*
 * Extends the chart engine's view only to make drawing synchronized on the view itself.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Canvas;

import org.achartengine.GraphicalView;

// A chart view that draws under its own lock. The refresh tasks refill the series under the same
// lock, so a draw never sees them half-filled.
class LockedChartView extends GraphicalView {

    /**
     * The chart object is passed straight to GraphicalView.
     */
    LockedChartView(Context context, org.achartengine.a.b chart) {
        super(context, chart);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
