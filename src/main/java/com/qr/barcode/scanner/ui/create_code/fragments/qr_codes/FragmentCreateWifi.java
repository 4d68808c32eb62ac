package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.WifiParsedResult;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateWifi extends QrCodeCreateFragment {
    @Override
    public boolean isInputValid() {
        return parsesAs(ParsedResultType.WIFI);
    }

    @Override
    public String generateBarcodeValue() {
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
