/*
 * Hides the soft keyboard whenever a view it is attached to scrolls; callers share the one
 * stateless instance.
 */
package app.address;

import android.view.View;

import common.ViewExtensions;

public final class ScrollListener implements View.OnScrollChangeListener {
	public static final ScrollListener INSTANCE = new ScrollListener();

	@Override
	public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		ViewExtensions.hideKeyboard(v);
	}
}
