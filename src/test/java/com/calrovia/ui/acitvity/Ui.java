/*
 * Helpers the screen tests call on an activity they hold; each action that can post work also runs
 * the main looper. next() takes the intent an activity started and builds that screen from it.
 * tip() and ok() check and confirm the latest alert dialog, and newUser() uses tip() to submit the
 * new-user form twice, once empty and once filled.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the screen tests share. */
final class Ui {
	/** The screen a started, created and resumed. */
	static <T extends Activity> T next(Activity a, Class<T> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// Built from the started intent so the new screen receives its extras.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only sets the text; nothing is posted, so no idle follows.
	 */
	static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** The latest dialog shows the text of res. */
	static AlertDialog tip(int res) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless the latest dialog's message is the text of res.
		assertEquals(d.getContext().getString(res), shadowOf(d).getMessage().toString());
		return d;
	}

	/** The dialog showing res is confirmed. */
	static void ok(int res) {
		tip(res).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the new-user form (male, 175 cm, 70 kg) and registers, first checking an empty form. */
	static void newUser(NewUserMessageActivity n) {
		ViewGroup form = (ViewGroup) n.findViewById(R.id.new_user_weight).getParent();
		// The submit button is taken to be the last child of the form that holds the weight field;
		// pressed on an empty form, it must bring up signup_new_user_invalid.
		form.getChildAt(form.getChildCount() - 1).performClick();
		tip(R.string.signup_new_user_invalid);
		n.sexGroup.check(R.id.new_user_male);
		text(n, R.id.new_user_birthday, "1990-05-01");
		text(n, R.id.new_user_height, "175");
		text(n, R.id.new_user_weight, "70");
		form.getChildAt(form.getChildCount() - 1).performClick();
		// Idles so that whatever the second submit posted runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
