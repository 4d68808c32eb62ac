/*
 * Builds a WIFI: string from the network name, password and encryption fields, and reads them back
 * from the parsed result for editing.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import com.google.zxing.client.result.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.create_code.fragments.*;

public class FragmentCreateWifi extends QrCodeCreateFragment {
	@Override
	public boolean isInputValid() {
		return parsesAs(ParsedResultType.WIFI);
	}

	@Override
	public String generateBarcodeValue() {
		// Field order is 0 name, 1 password, 2 type, yet the type is written first, as in
		// T:WPA;S:…;P:…;;.
		return "WIFI:T:" + escape(field(2)) + ";S:" + escape(field(0)) + ";P:" + escape(field(1)) + ";;";
	}

	@Override
	public void fillCodeModelInfo(CodeModel codeModel) {
		WifiParsedResult wifi = (WifiParsedResult) codeModel.getData().result;
		setField(0, wifi.getSsid());
		setField(1, wifi.getPassword());
		setField(2, wifi.getNetworkEncryption());
	}
}
