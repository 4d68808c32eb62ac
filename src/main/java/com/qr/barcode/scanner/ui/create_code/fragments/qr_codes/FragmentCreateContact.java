/*
 * Reuses the My QR contact form as the contact creator, marking sidebar entry 5 and handling the
 * check action itself.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.*;
import android.view.*;

import com.qr.barcode.scanner.*;

public class FragmentCreateContact extends FragmentCreateMyQr {
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getParent().getSidebarAdapter().setSelectedIndex(5);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_check)
			return super.onOptionsItemSelected(item);
		// Invalid input saves nothing; every other menu item falls through to FragmentCreateMyQr.
		if (isInputValid())
			createPresenter.saveCodeModel();
		return false;
	}
}
