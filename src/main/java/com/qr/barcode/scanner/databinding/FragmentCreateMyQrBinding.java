/*
 * Holds six EditText fields for a contact-style form, named for what they take, around the given
 * root view.
 */
package com.qr.barcode.scanner.databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.*;

public class FragmentCreateMyQrBinding extends ViewDataBinding {
	public EditText fullName, organization, address, phone, email, notes;

	public FragmentCreateMyQrBinding(View root) {
		super(root);
	}
}
