// Stand-in for Google Fit's DataSource builder.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class b {
    private String packageName, name;
    private DataType dataType;
    private int type;

    public b a(Context context) {
        packageName = context.getPackageName();
        return this;
    }

    public b a(DataType dataType) {
        this.dataType = dataType;
        return this;
    }

    public b a(String name) {
        this.name = name;
        return this;
    }

    public b a(int type) {
        this.type = type;
        return this;
    }

    public DataSource a() {
        // Builds without checks; Google Fit's builder requires the data type and the source type
        // to be set.
        return new DataSource(packageName, dataType, name, type);
    }
}
