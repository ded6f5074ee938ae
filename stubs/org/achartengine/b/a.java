// Stand-in for AChartEngine's touch point.
package org.achartengine.b;

public class a {
    public final float x, y;

    public a(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
