/*
 * One popup row for PopupMenu: a drawable id, a tint colour resource, and left, top, right and
 * bottom padding in dp, stored as passed.
 */
package com.qr.barcode.scanner.views.popup_menu;

public class CustomMenuItem {
	private final int icon;
	private final int colorRes;
	private final int[] padding;

	public CustomMenuItem(int icon, int colorRes, int[] padding) {
		this.icon = icon;
		this.colorRes = colorRes;
		this.padding = padding;
	}

	public int getIcon() {
		return icon;
	}

	public int getColorRes() {
		return colorRes;
	}

	public int[] getPadding() {
		return padding;
	}
}
