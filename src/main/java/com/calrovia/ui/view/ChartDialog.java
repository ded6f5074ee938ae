/*
 * A PopupWindow whose whole content is one TextView, shown as a tooltip over a chart container.
 * Callers set the lines and the layout mode first, then call showDialog with a point in the
 * container's coordinates. The popup goes to that point, shifted by where the container sits in
 * the window. It is shown the first time and moved on later calls; setVisibility can only hide it.
 */
package com.calrovia.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text box shown over the chart at a point of it.
 */
public class ChartDialog extends PopupWindow {
	private final LinearLayout container;
	private final TextView text;
	/**
	 * Starts as an empty array, so showDialog before setStringList shows an empty box instead of
	 * failing.
	 */
	private String[] lines = new String[0];
	private boolean landModel;

	public ChartDialog(Activity activity, LinearLayout chartContainer) {
		super(new TextView(activity), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		container = chartContainer;
		text = (TextView) getContentView();
		text.setBackgroundColor(0xcc333333);
		text.setTextColor(0xffffffff);
		// These padding values are raw pixels, not dp.
		text.setPadding(8, 4, 8, 4);
	}

	public void setStringList(String[] list) {
		// The array is kept as given and is only read when showDialog builds the text.
		lines = list;
	}

	/** In land model the lines go side by side, else one under the other. */
	public void setDialogInLandModel(boolean land) {
		landModel = land;
	}

	/** Shows the lines at the point, given in the chart's own pixels. */
	public void showDialog(double[] screenPoint) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				sb.append(landModel ? "  " : "\n");
			sb.append(lines[i]);
		}
		text.setText(sb);
		int[] loc = new int[2];
		container.getLocationInWindow(loc);
		// Example: a container at (0, 120) in the window and a point of (50, 30) put the box at
		// (50, 150).
		int x = loc[0] + (int) screenPoint[0];
		int y = loc[1] + (int) screenPoint[1];
		// Widths and heights of -1 make update move the open popup while keeping its current size.
		if (isShowing())
			update(x, y, -1, -1);
		else
			showAtLocation(container, Gravity.NO_GRAVITY, x, y);
	}

	/** Any value but VISIBLE hides the box; showDialog shows it again. */
	public void setVisibility(int visibility) {
		if (visibility != View.VISIBLE)
			dismiss();
	}
}
