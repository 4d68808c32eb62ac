/*
 * What a history row needs from a code: its icon, name, text, time and favourite flag.
 */
package com.qr.barcode.scanner.models.code;

public interface CodeListModel {
	int getIcon();

	String getName();

	String getText();

	long getTimestamp();

	boolean isFavorite();
}
