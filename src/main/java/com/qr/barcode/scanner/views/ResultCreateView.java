/*
 * Operations the result screen offers ResultCreatePresenter: code info, the barcode image,
 * favourite state, popups, edit, share, starting intents, toasts and closing.
 */
package com.qr.barcode.scanner.views;

import android.content.*;
import android.graphics.*;
import android.view.*;

import com.qr.barcode.scanner.models.code.*;

public interface ResultCreateView {
	void showCodeInfo(CodeModel codeModel);

	void showCodeImage(Bitmap bitmap);

	void updateFavoriteState(boolean isFavorite);

	/**
	 * Starts a prepared intent; the presenter uses it for the TXT and CSV shares.
	 */
	void openIntent(Intent intent);

	void showOptionsPopup(View view);

	void showSaveOrSharePopup(View view, boolean isCsv);

	void openEditFragment(CodeModel codeModel);

	void share(CodeModel codeModel);

	void showToast(String message);

	void hideFragment();
}
