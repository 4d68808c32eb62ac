/*
 * Holds the views of a result screen: the icons and code image, the title and text labels, and the
 * rename, save and share controls.
 */
package com.qr.barcode.scanner.databinding;

import android.view.*;
import android.widget.*;

import androidx.databinding.*;

public class FragmentCreateResultBinding extends ViewDataBinding {
	public ImageView iconResult, switchFavorite, bitmap;
	public TextView title, subtitle, resultText;
	public View changeTitle, buttonSave, buttonShare;

	public FragmentCreateResultBinding(View root) {
		super(root);
	}
}
