/*
 * Lets screens set the toolbar title through MainActivity.
 */
package com.qr.barcode.scanner.views;

public interface MainView {
	void setTitle(String title);
}
