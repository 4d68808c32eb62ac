/*
 * Callback for a tapped view and the adapter position of its row.
 */
package com.qr.barcode.scanner.adapters;

import android.view.*;

public interface OnItemClickListener {
	void onClick(View view, int position);
}
