// Stand-in for Google Fit's Field: the values the app writes.
package com.google.android.gms.fitness.data;

public class Field {
    /** Beats per minute. */
    public static final Field e = new Field("bpm");
    /** Weight in kg. */
    public static final Field l_2 = new Field("weight");

    public final String name;

    private Field(String name) {
        this.name = name;
    }
}
