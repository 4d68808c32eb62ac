/*
 * A create-list entry that is only a title, shown bold and not clickable.
 */
package com.qr.barcode.scanner.models.create;

public class TextModel implements CreateListModel {
	private final String title;

	public TextModel(String title) {
		this.title = title;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
