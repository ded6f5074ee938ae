// Stand-in for AChartEngine's dataset: an ordered list of series.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final List<d> series = new ArrayList<d>();

    public void a(d s) {
        series.add(s);
    }

    public int a() {
        return series.size();
    }

    public d get(int i) {
        return series.get(i);
    }
}
