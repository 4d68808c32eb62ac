/*
 * Common superclass for the app's fragments; it adds nothing to Fragment.
 */
package com.qr.barcode.scanner.basic;

import androidx.fragment.app.*;

public abstract class BaseFragment extends Fragment {
}
