/*
 * On each animation frame it copies the animator's current value into the view's package-visible
 * fill field and invalidates the view, so onDraw repaints the ring at that fraction. The cast
 * assumes Float values, which ofFloat produces.
 */
package com.calrovia.ui.view;

import android.animation.ValueAnimator;

/**
 * Moves the ring of an IncreaseCircleView along its fill animation.
 */
class CircleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final IncreaseCircleView view;

	CircleAnimationListener(IncreaseCircleView circleView) {
		view = circleView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.fill = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
