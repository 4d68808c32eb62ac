package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public class FragmentCreateMyQrBinding extends ViewDataBinding {
    public EditText fullName, organization, address, phone, email, notes;

    public FragmentCreateMyQrBinding(View root) {
        super(root);
    }
}
