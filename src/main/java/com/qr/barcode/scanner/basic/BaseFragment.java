package com.qr.barcode.scanner.basic;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
