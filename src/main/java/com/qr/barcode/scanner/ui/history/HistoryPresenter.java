/*
 * Connects the history screen to the catalog. Each change to a code is written through
 * CatalogRepository, then the list is read again and pushed to HistoryView, which switches between
 * the list and the empty placeholder. Sharing and exporting turn the chosen codes into TXT or CSV
 * text through StorageCodeModelRepository. That text is handed to NavigationAdapter, or the export
 * result is shown as a toast.
 */
package com.qr.barcode.scanner.ui.history;

import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.repositories.*;
import com.qr.barcode.scanner.ui.*;
import com.qr.barcode.scanner.views.*;

import java.io.*;
import java.util.*;

/**
 * In the TXT and CSV actions a null code stands for the whole history.
 */
public class HistoryPresenter {
	private final HistoryView view;
	private final CatalogRepository catalogRepository;
	private final NavigationAdapter navigationAdapter;
	private final StorageCodeModelRepository storageCodeModelRepository;

	public HistoryPresenter(HistoryView view, CatalogRepository catalogRepository, NavigationAdapter navigationAdapter, StorageCodeModelRepository storageCodeModelRepository) {
		this.view = view;
		this.catalogRepository = catalogRepository;
		this.navigationAdapter = navigationAdapter;
		this.storageCodeModelRepository = storageCodeModelRepository;
	}

	public void init() {
		view.hideEmpty();
	}

	/**
	 * Reads the catalog on every call. An empty catalog swaps the list for the placeholder;
	 * otherwise the view gets a new list copy typed as CodeListModel.
	 */
	public void updateHistoryList() {
		ArrayList<CodeModel> codes = catalogRepository.getAll();
		if (codes.isEmpty()) {
			view.hideHistoryList();
			view.showEmpty();
		} else {
			view.hideEmpty();
			view.showHistoryList(new ArrayList<>(codes));
		}
	}

	public void changeFavoriteState(CodeModel codeModel) {
		codeModel.setFavorite(!codeModel.isFavorite());
		catalogRepository.update(codeModel);
		updateHistoryList();
	}

	/**
	 * Refreshes only when the last code is gone, so that the placeholder appears; otherwise the
	 * rows on screen are left as they are.
	 */
	public void removeHistoryItem(CodeModel codeModel) {
		catalogRepository.delete(codeModel);
		if (catalogRepository.getAll().isEmpty())
			updateHistoryList();
	}

	public void clearHistory() {
		catalogRepository.clear();
		updateHistoryList();
	}

	public void openChangeNameDialog(CodeModel codeModel) {
		// The rename runs later, when the dialog answers, and it changes this same CodeModel
		// instance.
		navigationAdapter.openChangeNameDialog(codeModel.getName(), name -> {
			codeModel.setName(name);
			catalogRepository.update(codeModel);
			updateHistoryList();
		});
	}

	public void importCsv() {
		// Each parsed code is added in turn. A read failure shows the exception message and adds
		// nothing, because readCsv throws before the loop starts.
		navigationAdapter.pickFile(uri -> {
			try {
				List<CodeModel> codes = storageCodeModelRepository.readCsv(uri);
				for (CodeModel codeModel : codes)
					catalogRepository.add(codeModel);
				view.showToast("Imported codes: " + codes.size());
				updateHistoryList();
			} catch (IOException e) {
				view.showToast(e.getMessage());
			}
		});
	}

	public void shareTxt(CodeModel codeModel) {
		navigationAdapter.share(storageCodeModelRepository.toTxt(codes(codeModel)));
	}

	public void shareCsv(CodeModel codeModel) {
		navigationAdapter.share(storageCodeModelRepository.toCsv(codes(codeModel)));
	}

	public void exportTxt(CodeModel codeModel) {
		view.showToast(storageCodeModelRepository.export(storageCodeModelRepository.toTxt(codes(codeModel)), "txt"));
	}

	public void exportCsv(CodeModel codeModel) {
		view.showToast(storageCodeModelRepository.export(storageCodeModelRepository.toCsv(codes(codeModel)), "csv"));
	}

	private List<CodeModel> codes(CodeModel codeModel) {
		return codeModel == null ? catalogRepository.getAll() : Collections.singletonList(codeModel);
	}
}
