/*
 * Holds the history screen's RecyclerView and an empty-state view, bound to the given root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.*;

import androidx.databinding.*;
import androidx.recyclerview.widget.*;

public class FragmentHistoryBinding extends ViewDataBinding {
	public RecyclerView recyclerView;
	public View emptyLayout;

	public FragmentHistoryBinding(View root) {
		super(root);
	}
}
