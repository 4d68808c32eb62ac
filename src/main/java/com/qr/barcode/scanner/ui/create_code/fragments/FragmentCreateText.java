/*
 * Builds the code text by putting the prefix before the first field and the separator between the
 * fields, and splits a saved text back into fields the same way.
 */
package com.qr.barcode.scanner.ui.create_code.fragments;

import com.qr.barcode.scanner.models.code.*;

import java.util.regex.*;

/**
 * The creator of every code that is a prefix and its fields joined by a separator: text, URL,
 * phone ("tel:"), SMS ("SMSTO:" number ":" message), location ("geo:" latitude "," longitude) and
 * each barcode format.
 */
public class FragmentCreateText extends QrCodeCreateFragment {
	@Override
	public boolean isInputValid() {
		// Only the first field is required; later fields may be left empty.
		return !field(0).isEmpty();
	}

	@Override
	public String generateBarcodeValue() {
		StringBuilder value = new StringBuilder(getPart("PREFIX")).append(field(0));
		for (int i = 1; i < getFieldCount(); i++)
			value.append(getPart("SEPARATOR")).append(field(i));
		return value.toString();
	}

	@Override
	public void fillCodeModelInfo(CodeModel codeModel) {
		String text = codeModel.getText();
		String prefix = getPart("PREFIX");
		// Pattern.quote makes the separator literal, and the limit keeps extra separators in the
		// last field, e.g. SMSTO:123:hi:there gives 123 and hi:there. A text without the prefix is
		// split whole. An empty separator with limit 1 keeps the whole text in one field. Fewer
		// parts than fields leave the remaining fields as they were.
		String[] values = (text.startsWith(prefix) ? text.substring(prefix.length()) : text).split(Pattern.quote(getPart("SEPARATOR")), getFieldCount());
		for (int i = 0; i < values.length; i++)
			setField(i, values[i]);
	}

	private String getPart(String key) {
		return requireArguments().getString(key);
	}
}
