/*
 * Wraps zxing's parse of a code's text. For MECARD text it yields a Contact that keeps the first
 * of each repeated field. parse tries the text as given, then tries again with a character put
 * after the first N:, and falls back to plain Data if neither attempt reads as an address book.
 */
package com.qr.barcode.scanner.models;

import com.google.zxing.*;
import com.google.zxing.client.result.*;

/**
 * A code's text read back into fields by zxing's ResultParser.
 */
public class Data {
	public final ParsedResult result;

	Data(ParsedResult result) {
		this.result = result;
	}

	public static Data parse(String text, BarcodeFormat format) {
		if (!text.startsWith("MECARD:"))
			return new Data(ResultParser.parseResult(new Result(text, null, null, format)));
		// zxing reads a card without a name as plain text, so it is read with a stand-in name.
		ParsedResult result = ResultParser.parseResult(new Result(text, null, null, format));
		if (result instanceof AddressBookParsedResult)
			return new Contact((AddressBookParsedResult) result, true);
		// replaceFirst takes a regex, but N: has no special characters, so only the first N: in
		// the text changes. A card with no N: at all parses the same as before.
		result = ResultParser.parseResult(new Result(text.replaceFirst("N:", "N:-"), null, null, format));
		// named is false on this path, so the inserted character never shows up as the Contact's
		// name.
		return result instanceof AddressBookParsedResult ? new Contact((AddressBookParsedResult) result, false) : new Data(result);
	}

	public static class Contact extends Data {
		public final String name, org, address, tel, email, note;

		Contact(AddressBookParsedResult result, boolean named) {
			super(result);
			name = named ? first(result.getNames()) : null;
			org = result.getOrg();
			address = first(result.getAddresses());
			tel = first(result.getPhoneNumbers());
			email = first(result.getEmails());
			note = result.getNote();
		}

		private static String first(String[] values) {
			// Keeps only the first value; a null array, meaning zxing found no such field, gives
			// null.
			return values == null ? null : values[0];
		}
	}
}
