/*
 * Converts the form's five fields to a VEVENT block and back; field i always pairs with KEYS[i],
 * so both directions depend on that order, and reading back restores each field by the prefix at
 * the start of its line.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import com.google.zxing.client.result.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.create_code.fragments.*;

/**
 * An event as VEVENT text, a line a filled field; dates as iCalendar writes them (20261224T180000).
 */
public class FragmentCreateCalendar extends QrCodeCreateFragment {
	private static final String[] KEYS = {"SUMMARY:", "DTSTART:", "DTEND:", "LOCATION:", "DESCRIPTION:"};

	@Override
	public boolean isInputValid() {
		return parsesAs(ParsedResultType.CALENDAR);
	}

	@Override
	public String generateBarcodeValue() {
		StringBuilder event = new StringBuilder("BEGIN:VEVENT\n");
		// Empty fields are skipped: filling only fields 0 and 3 with Party and Home gives
		// BEGIN:VEVENT, SUMMARY:Party, LOCATION:Home and END:VEVENT, one per line.
		for (int i = 0; i < KEYS.length; i++)
			if (!field(i).isEmpty())
				event.append(KEYS[i]).append(field(i)).append('\n');
		return event.append("END:VEVENT").toString();
	}

	@Override
	public void fillCodeModelInfo(CodeModel codeModel) {
		for (String line : codeModel.getText().split("\n"))
			for (int i = 0; i < KEYS.length; i++)
				if (line.startsWith(KEYS[i]))
					setField(i, line.substring(KEYS[i].length()));
	}
}
