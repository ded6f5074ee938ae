// Stand-in for AChartEngine's series renderer: the colour of one series' bars.
package org.achartengine.c;

public class f {
    public int color;

    public void a(int color) {
        this.color = color;
    }
}
