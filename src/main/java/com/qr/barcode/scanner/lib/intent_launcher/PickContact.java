/*
 * Activity-result contract that opens the contacts provider's phone-number picker and returns the
 * chosen entry's content URI. A cancelled pick or a missing result intent gives null, which
 * callers must handle.
 */
package com.qr.barcode.scanner.lib.intent_launcher;

import android.app.*;
import android.content.*;
import android.net.*;
import android.provider.*;

import androidx.activity.result.contract.*;

public class PickContact extends ActivityResultContract<Void, Uri> {
	@Override
	public Intent createIntent(Context context, Void input) {
		return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
	}

	@Override
	public Uri parseResult(int resultCode, Intent intent) {
		return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
	}
}
