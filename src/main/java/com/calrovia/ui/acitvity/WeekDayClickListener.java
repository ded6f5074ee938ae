/*
 * One listener per weekday button of the alarm dialog. Every listener shares the dialog's boolean
 * array and button list but flips only its own index. After the flip it restyles that button's
 * background and text colour to match the new value. The array is held by reference, so the dialog
 * sees every change.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

// Flips day i of the alarm dialog and shows the button chosen or not.
class WeekDayClickListener implements View.OnClickListener {
	final ClockActivity activity;
	final boolean[] clocks;
	final int index;
	final List buttons;

	WeekDayClickListener(ClockActivity activity, boolean[] clocks, int index, List buttons) {
		this.activity = activity;
		this.clocks = clocks;
		this.index = index;
		this.buttons = buttons;
	}

	public void onClick(View v) {
		clocks[index] = !clocks[index];
		// buttons and clocks must share one order, so that index i names the same day in both.
		TextView button = (TextView) buttons.get(index);
		button.setBackgroundResource(clocks[index] ? R.drawable.on_green_stroke_bg : R.drawable.gray_stroke_bg);
		button.setTextColor(activity.getResources().getColor(clocks[index] ? R.color.ftv_textcolor_touch : R.color.content));
	}
}
