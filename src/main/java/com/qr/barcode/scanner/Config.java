/*
 * Shared constants for menu icons: a padding amount and a tint color resource.
 */
package com.qr.barcode.scanner;

public class Config {
	public static final int menu_icon_padding = 8;
	public static final int menu_icon_tint_color = R.color.gray_5;
}
