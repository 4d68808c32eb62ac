/*
 * Wires the sidebar's entries to actions and marks the current screen's entry as activated. Each
 * tap closes the drawer before it runs its action.
 */
package com.qr.barcode.scanner.adapters;

import android.view.*;

import androidx.drawerlayout.widget.*;

/**
 * The sidebar's entries, numbered as the screens name them: 3 History, 4 My QR, 5 Create QR.
 */
public class SidebarAdapter {
	private static final int FIRST_INDEX = 3;

	private final ViewGroup entries;

	public SidebarAdapter(DrawerLayout drawer, ViewGroup entries, Runnable... actions) {
		this.entries = entries;
		// The i-th action goes to the i-th child, so entries needs at least as many children as
		// there are actions; any extra children get no listener.
		for (int i = 0; i < actions.length; i++) {
			Runnable action = actions[i];
			entries.getChildAt(i).setOnClickListener(v -> {
				drawer.closeDrawers();
				action.run();
			});
		}
	}

	/**
	 * Only the child at index minus FIRST_INDEX is activated, e.g. 5 activates child 2; an index
	 * outside the range deactivates every entry.
	 */
	public void setSelectedIndex(int index) {
		for (int i = 0; i < entries.getChildCount(); i++)
			entries.getChildAt(i).setActivated(i + FIRST_INDEX == index);
	}
}
