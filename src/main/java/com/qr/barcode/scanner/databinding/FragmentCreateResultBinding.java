package com.qr.barcode.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class FragmentCreateResultBinding extends ViewDataBinding {
    public ImageView iconResult, switchFavorite, bitmap;
    public TextView title, subtitle, resultText;
    public View changeTitle, buttonSave, buttonShare;

    public FragmentCreateResultBinding(View root) {
        super(root);
    }
}
