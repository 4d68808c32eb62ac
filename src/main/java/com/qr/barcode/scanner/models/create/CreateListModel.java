/*
 * An entry of the create list, which needs only a title to be shown.
 */
package com.qr.barcode.scanner.models.create;

public interface CreateListModel {
	String getTitle();
}
