package com.qr.barcode.scanner.adapters;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
