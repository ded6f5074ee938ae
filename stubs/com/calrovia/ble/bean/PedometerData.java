// Stand-in for the device SDK's pedometer reading.
package com.calrovia.ble.bean;

public class PedometerData extends MeasureData {
    public int steps;
    /** m, kcal, min */
    public double distance, calories, exerciseTime, examount;

    public int getSteps() { return steps; }
    public double getDistance() { return distance; }
    public double getCalories() { return calories; }
    public double getExerciseTime() { return exerciseTime; }
    public double getExamount() { return examount; }
}
