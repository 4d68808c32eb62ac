/*
 * A create-list entry for one kind of code: its title, its icon, its barcode format and the action
 * that opens its creator. CodeTypeAdapter shows these entries with their icon and makes them the
 * only clickable rows.
 */
package com.qr.barcode.scanner.models.create;

import com.google.zxing.*;

public class CodeTypeModel implements CreateListModel {
	private final String title;
	private final int icon;
	private final BarcodeFormat barcodeFormat;
	private final Runnable openFragmentRunnable;

	public CodeTypeModel(String title, int icon, BarcodeFormat barcodeFormat, Runnable openFragmentRunnable) {
		this.title = title;
		this.icon = icon;
		this.barcodeFormat = barcodeFormat;
		this.openFragmentRunnable = openFragmentRunnable;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public Runnable getOpenFragmentRunnable() {
		return openFragmentRunnable;
	}
}
