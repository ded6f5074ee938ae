// Stand-in for Google Fit's DataType: the kinds of data the app writes.
package com.google.android.gms.fitness.data;

public class DataType {
    /** Heart rate. */
    public static final DataType l = new DataType("heart_rate");
    /** Weight. */
    public static final DataType w = new DataType("weight");

    public final String name;

    private DataType(String name) {
        this.name = name;
    }
}
