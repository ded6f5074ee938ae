/*
 * A custom View that acts as a touch dial. onTouchEvent turns finger movement around the centre
 * into a change of the float value, one full turn being worth oneCircleValue. onDraw paints a grey
 * track, an arc for the part of the current turn, a knob at the arc's end and the rounded value as
 * text. Most setters store their value and invalidate so the dial redraws; setMaxValue does not
 * redraw, and its cap applies from the next move.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dial turned by touch: a clockwise turn adds oneCircleValue, kept between 0 and maxValue (when
 * set). The value shows in the middle, in time model as hours and minutes.
 */
public class RotationButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int oneCircleValue = 100;
	/**
	 * 0 means no upper limit; a positive value caps the dial.
	 */
	private int maxValue;
	/**
	 * Kept as a float so that small moves add up; getCurrentValue rounds it.
	 */
	private float value;
	/**
	 * Angle of the previous touch event; each move is measured from it.
	 */
	private double lastAngle;
	private int strokeColor = 0xffed756e;
	private int textColor = 0xff333333;
	private boolean timeModel;
	private String hourText = "h";
	private String minuteText = "min";

	public RotationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOneCircleValue(int v) {
		oneCircleValue = v;
		invalidate();
	}

	public void setMaxValue(int v) {
		maxValue = v;
	}

	public void setCurrentValue(int v) {
		value = v;
		invalidate();
	}

	public int getCurrentValue() {
		return Math.round(value);
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setTimeModel(boolean time) {
		timeModel = time;
		invalidate();
	}

	public void setTimeString(String hour, String minute) {
		hourText = hour;
		minuteText = minute;
		invalidate();
	}

	/** Degrees clockwise from the top of the touch point around the centre. */
	private double angle(MotionEvent event) {
		// Screen y grows downward, so the arguments are the x offset and the upward offset. This
		// gives 0 at the top and 90 to the right of the centre.
		return Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		double touchAngle = angle(event);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: going clockwise across the bottom from 170 to -170 degrees gives a raw
			// delta of -340, and adding 360 turns it into +20.
			double delta = touchAngle - lastAngle;
			if (delta > 180)
				delta -= 360;
			else if (delta < -180)
				delta += 360;
			// Example: with oneCircleValue 100, a clockwise quarter turn of 90 degrees adds 25.
			value += (float) (delta / 360 * oneCircleValue);
			if (value < 0)
				value = 0;
			if (maxValue > 0 && value > maxValue)
				value = maxValue;
			invalidate();
		}
		// Updated on every event, so ACTION_DOWN records the start angle and the first move is
		// measured from the touch-down point, not from an earlier gesture.
		lastAngle = touchAngle;
		// Returning true claims the gesture, so the move events keep coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 14f;
		float r = size / 2f - stroke;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawArc(oval, 0, 360, false, paint);
		// Example with oneCircleValue 100: 250 is 2.5 turns and draws a half ring, 200 is exactly
		// 2 turns and draws a full ring instead of an empty one, and 0 draws no arc.
		float turn = value / oneCircleValue;
		float sweep = turn >= 1 && turn % 1 == 0 ? 360 : 360 * (turn % 1);
		paint.setColor(strokeColor);
		canvas.drawArc(oval, -90, sweep, false, paint);
		// The knob sits at the arc's end. Subtracting 90 turns the top-based sweep into a canvas
		// angle, where 0 points right.
		double knob = Math.toRadians(sweep - 90);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx + r * (float) Math.cos(knob), cy + r * (float) Math.sin(knob), stroke, paint);
		int v = getCurrentValue();
		// Example: 135 in time model reads "2h 15min" with the default unit strings.
		String text = timeModel ? v / 60 + hourText + " " + v % 60 + minuteText : String.valueOf(v);
		paint.setColor(textColor);
		paint.setTextSize(size / (timeModel ? 9f : 6f));
		canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
	}
}
