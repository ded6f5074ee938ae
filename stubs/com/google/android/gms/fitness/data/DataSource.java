// Stand-in for Google Fit's DataSource: who writes which type of data.
package com.google.android.gms.fitness.data;

public class DataSource {
    public final String packageName, name;
    public final DataType dataType;
    public final int type;

    DataSource(String packageName, DataType dataType, String name, int type) {
        this.packageName = packageName;
        this.dataType = dataType;
        this.name = name;
        this.type = type;
    }
}
