/*
 * Hides the soft keyboard for the activity's window by passing the decor view's window token, with
 * no flags, to InputMethodManager.
 */
package com.qr.barcode.scanner.utils;

import android.app.*;
import android.content.*;
import android.view.inputmethod.*;

public class KeyboardManager {
	public static void hide(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
