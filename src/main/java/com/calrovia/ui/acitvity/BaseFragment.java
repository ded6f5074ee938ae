/*
 * Gives the chart fragments refresh hooks that do nothing until overridden, plus a short toast for
 * a string resource.
 */
package com.calrovia.ui.acitvity;

import android.app.Fragment;
import android.widget.Toast;

/**
 * Base of the chart screens shown in MainActivity, which calls both refresh methods when data arrives.
 */
public class BaseFragment extends Fragment {

	public void refresh() {
	}

	public void startRefresh() {
	}

	void showMessage(int message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
