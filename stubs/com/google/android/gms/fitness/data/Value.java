// Stand-in for Google Fit's Value of one field.
package com.google.android.gms.fitness.data;

public class Value {
    public float value;

    public void a(float value) {
        // No format check here; Google Fit throws when the field is not a float field.
        this.value = value;
    }
}
