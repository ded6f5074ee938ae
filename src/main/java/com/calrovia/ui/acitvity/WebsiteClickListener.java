/*
 * Reads the address text from the about screen's tv_webside view on each click, parses it into a
 * Uri and starts an ACTION_VIEW activity for it, so a changed label is followed.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Opens the web address the about screen shows.
class WebsiteClickListener implements View.OnClickListener {
	final AboutListsenseActivity activity;

	WebsiteClickListener(AboutListsenseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Uri uri = Uri.parse(activity.tv_webside.getText().toString());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
