/*
 * Adds a chainable setContentView that passes the view to setView and returns this builder, so
 * other builder calls can follow it before create or show.
 */
package com.calrovia.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * An AlertDialog.Builder whose body is a view of the caller's.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

	public CustomDialogBuilder(Context context) {
		super(context);
	}

	public CustomDialogBuilder setContentView(View view) {
		setView(view);
		return this;
	}
}
