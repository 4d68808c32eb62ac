package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

public class FragmentCreateGeo extends QrCodeCreateFragment {
    @Override
    public boolean isInputValid() {
        return parsesAs(ParsedResultType.GEO);
    }

    @Override
    public String generateBarcodeValue() {
        return "geo:" + field(0) + "," + field(1);
    }

    @Override
    public void fillCodeModelInfo(@NonNull CodeModel codeModel) {
        GeoParsedResult geo = (GeoParsedResult) codeModel.getData().result;
        setField(0, String.valueOf(geo.getLatitude()));
        setField(1, String.valueOf(geo.getLongitude()));
    }
}
