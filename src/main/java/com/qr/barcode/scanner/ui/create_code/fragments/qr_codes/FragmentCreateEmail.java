/*
 * Writes the recipient, subject and body fields as a MATMSG string, each value passed through
 * escape, and refills them from the parsed email result when a saved code is edited.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import com.google.zxing.client.result.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.create_code.fragments.*;

public class FragmentCreateEmail extends QrCodeCreateFragment {
	@Override
	public boolean isInputValid() {
		return parsesAs(ParsedResultType.EMAIL_ADDRESS);
	}

	@Override
	public String generateBarcodeValue() {
		return "MATMSG:TO:" + escape(field(0)) + ";SUB:" + escape(field(1)) + ";BODY:" + escape(field(2)) + ";;";
	}

	@Override
	public void fillCodeModelInfo(CodeModel codeModel) {
		EmailAddressParsedResult email = (EmailAddressParsedResult) codeModel.getData().result;
		// Only the first recipient goes back into the form.
		setField(0, email.getTos()[0]);
		setField(1, email.getSubject());
		setField(2, email.getBody());
	}
}
