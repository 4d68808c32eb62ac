package com.qr.barcode.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentHistoryBinding extends ViewDataBinding {
    public RecyclerView recyclerView;
    public View emptyLayout;

    public FragmentHistoryBinding(View root) {
        super(root);
    }
}
