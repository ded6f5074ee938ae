// Stand-in for Google Fit's DataSet: the points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    public final DataSource source;
    public final List<DataPoint> points = new ArrayList<DataPoint>();

    private DataSet(DataSource source) {
        this.source = source;
    }

    public static DataSet a(DataSource source) {
        return new DataSet(source);
    }

    /** A new point of this set's type, not yet added. */
    public DataPoint a() {
        return new DataPoint(source.dataType);
    }

    public void a(DataPoint point) {
        // Adds without checks; Google Fit rejects a point whose data source does not match the
        // set's.
        points.add(point);
    }
}
