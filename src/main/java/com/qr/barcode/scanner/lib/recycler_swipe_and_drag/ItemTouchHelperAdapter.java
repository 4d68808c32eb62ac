/*
 * What a list adapter does when a row is dragged to a new place or swiped away.
 */
package com.qr.barcode.scanner.lib.recycler_swipe_and_drag;

import android.view.*;

public interface ItemTouchHelperAdapter {
	void onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(View view, int position);
}
