/*
 * Screen operations for the history list: the list or the empty placeholder, row and option
 * popups, the clear dialog, the undo snackbar, edit, share and toasts.
 */
package com.qr.barcode.scanner.views;

import android.view.*;

import com.qr.barcode.scanner.models.code.*;

import java.util.*;

public interface HistoryView {
	/**
	 * HistoryPresenter passes copies of CodeModel lists here, so CodeModel must be a
	 * CodeListModel.
	 */
	void showHistoryList(ArrayList<CodeListModel> historyList);

	void hideHistoryList();

	void showEmpty();

	void hideEmpty();

	void showOptionsPopup(View view);

	void showItemPopup(View view, CodeModel codeModel, int position);

	void showSaveOrSharePopup(View view, CodeModel codeModel, boolean isCsv);

	void showHistoryClearDialog();

	void showUndoDeleteSnackbar(CodeModel codeModel, int position);

	void openEditFragment(CodeModel codeModel);

	void share(CodeModel codeModel);

	void showToast(String message);
}
