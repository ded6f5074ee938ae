// Stand-in for AChartEngine's bar chart type.
package org.achartengine.a;

public enum c {
    /**
     * Only STACKED exists here; AChartEngine also has DEFAULT.
     */
    STACKED
}
