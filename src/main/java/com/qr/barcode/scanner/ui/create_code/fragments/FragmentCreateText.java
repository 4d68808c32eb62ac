package com.qr.barcode.scanner.ui.create_code.fragments;

import androidx.annotation.NonNull;

import com.qr.barcode.scanner.models.code.CodeModel;

public class FragmentCreateText extends QrCodeCreateFragment {
    @Override
    public boolean isInputValid() {
        return !field(0).isEmpty();
    }

    @Override
    public String generateBarcodeValue() {
        return getPrefix() + field(0);
    }

    @Override
    public void fillCodeModelInfo(@NonNull CodeModel codeModel) {
        String text = codeModel.getText();
        setField(0, text.startsWith(getPrefix()) ? text.substring(getPrefix().length()) : text);
    }

    private String getPrefix() {
        return requireArguments().getString("PREFIX");
    }
}
