package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.SMSParsedResult;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateSms extends QrCodeCreateFragment {
    @Override
    public boolean isInputValid() {
        return !field(0).isEmpty();
    }

    @Override
    public String generateBarcodeValue() {
        return "SMSTO:" + field(0) + ":" + field(1);
    }

    @Override
    public void fillCodeModelInfo(@NonNull CodeModel codeModel) {
        SMSParsedResult sms = (SMSParsedResult) codeModel.getData().result;
        setField(0, sms.getNumbers()[0]);
        setField(1, sms.getBody());
    }
}
