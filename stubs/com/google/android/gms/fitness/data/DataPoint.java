// Stand-in for Google Fit's DataPoint: a time span and its field values.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    public final DataType dataType;
    /** Start and end in ms. */
    public long start, end;
    public final Map<Field, Value> values = new HashMap<Field, Value>();

    DataPoint(DataType dataType) {
        this.dataType = dataType;
    }

    public DataPoint a(long start, long end, TimeUnit unit) {
        this.start = unit.toMillis(start);
        this.end = unit.toMillis(end);
        return this;
    }

    public Value a(Field field) {
        Value v = values.get(field);
        // Any field gets a value here; Google Fit rejects a field outside the point's data type.
        if (v == null) {
            v = new Value();
            values.put(field, v);
        }
        return v;
    }
}
