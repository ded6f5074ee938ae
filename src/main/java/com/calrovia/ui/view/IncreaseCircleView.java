/*
 * A vertical LinearLayout that stacks three centred text views over a progress ring it paints
 * itself. startAnimation works out the target fraction and runs a ValueAnimator from 0 up to it.
 * CircleAnimationListener writes each frame into fill and invalidates the view. onDraw then paints
 * a full grey track and, over it, a coloured arc of 360 times fill degrees starting at the top.
 */
package com.calrovia.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A ring that fills clockwise from the top to value/goal, with an icon, a number and a note in it.
 */
public class IncreaseCircleView extends LinearLayout {
	private final TextView topText;
	private final TextView centerText;
	private final TextView bottomText;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ValueAnimator animator;
	/**
	 * Fraction of the ring drawn, from 0 to 1; it is package-visible because
	 * CircleAnimationListener writes it.
	 */
	float fill;

	public IncreaseCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// A ViewGroup skips its own onDraw by default; this turns drawing back on so the ring is
		// painted.
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
		topText = new TextView(context);
		centerText = new TextView(context);
		centerText.setTextSize(32);
		bottomText = new TextView(context);
		bottomText.setTextSize(12);
		addView(topText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(bottomText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getTopTextView() {
		return topText;
	}

	public void setCenterText(String text) {
		centerText.setText(text);
	}

	public void setBottomText(String text) {
		bottomText.setText(text);
	}

	/** Fills the ring from empty to value/goal (full at most) in one second. */
	public void startAnimation(float value, float goal) {
		// Example: 6000 against a goal of 8000 gives 0.75, 12000 gives 1, and a goal of 0 or less
		// gives 0 without dividing.
		float to = goal > 0 ? Math.min(1f, value / goal) : 0f;
		// A running animation is cancelled first, so an earlier animator does not keep writing
		// fill while the new one runs.
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofFloat(0f, to);
		animator.setDuration(1000);
		animator.addUpdateListener(new CircleAnimationListener(this));
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 240-pixel square gives a 20-pixel stroke and a radius of 100, so the stroke's
		// outer edge sits 10 pixels inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
		oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		paint.setStrokeWidth(stroke);
		paint.setColor(0xffdddddd);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xffed756e);
		// -90 degrees is the top, and a positive sweep runs clockwise on the canvas, so a fill of
		// 0.25 covers the top-right quarter.
		canvas.drawArc(oval, -90, 360 * fill, false, paint);
	}
}
