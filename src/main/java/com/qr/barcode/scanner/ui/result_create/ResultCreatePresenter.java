/*
 * Runs the result screen for one code. getDataFromArgs must come first: it decodes the code from
 * the CODE_MODEL_JSON argument. init then prefers the catalog's copy and shows the text, the image
 * and the star. Later actions edit that one CodeModel in place, write it back through
 * CatalogRepository and redraw only the part of the view that changed.
 */
package com.qr.barcode.scanner.ui.result_create;

import android.content.*;
import android.os.*;

import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.repositories.*;
import com.qr.barcode.scanner.ui.*;
import com.qr.barcode.scanner.utils.*;
import com.qr.barcode.scanner.views.*;

import java.util.*;

public class ResultCreatePresenter {
	private final ResultCreateView view;
	private final CatalogRepository catalogRepository;
	private final NavigationAdapter navigationAdapter;
	private final StorageCodeModelRepository storageCodeModelRepository;
	private final QrPicturesRepository qrPicturesRepository;
	private CodeModel codeModel;

	public ResultCreatePresenter(ResultCreateView view, CatalogRepository catalogRepository, NavigationAdapter navigationAdapter, ClipboardManager clipboardManager,
								 StorageCodeModelRepository storageCodeModelRepository, QrPicturesRepository qrPicturesRepository) {
		this.view = view;
		this.catalogRepository = catalogRepository;
		this.navigationAdapter = navigationAdapter;
		this.storageCodeModelRepository = storageCodeModelRepository;
		this.qrPicturesRepository = qrPicturesRepository;
	}

	public void getDataFromArgs(Bundle args) {
		codeModel = JSONManager.importFromJSON(args.getString("CODE_MODEL_JSON"));
	}

	public void init() {
		// The catalog copy wins over the JSON argument; when the id is not stored, the argument
		// copy is shown as it was passed.
		CodeModel stored = catalogRepository.get(codeModel.getId());
		if (stored != null)
			codeModel = stored;
		view.showCodeInfo(codeModel);
		// Any exception while drawing the image becomes a toast with its message, and the
		// favourite state is still updated after it.
		try {
			view.showCodeImage(qrPicturesRepository.getBitmap(codeModel.getText(), codeModel.getBarcodeFormat()));
		} catch (Exception e) {
			view.showToast(e.getMessage());
		}
		view.updateFavoriteState(codeModel.isFavorite());
	}

	public void openChangeNameDialog() {
		navigationAdapter.openChangeNameDialog(codeModel.getName(), name -> {
			codeModel.setName(name);
			catalogRepository.update(codeModel);
			view.showCodeInfo(codeModel);
		});
	}

	public void changeFavoriteState() {
		codeModel.setFavorite(!codeModel.isFavorite());
		catalogRepository.update(codeModel);
		view.updateFavoriteState(codeModel.isFavorite());
	}

	public void saveImage(ContentResolver contentResolver) {
		try {
			// The bitmap is drawn again from the text and format rather than taken from the
			// screen, and the code's name is passed to saveImage.
			qrPicturesRepository.saveImage(contentResolver, qrPicturesRepository.getBitmap(codeModel.getText(), codeModel.getBarcodeFormat()), codeModel.getName());
			view.showToast("Image saved to the pictures");
		} catch (Exception e) {
			view.showToast(e.getMessage());
		}
	}

	public void share() {
		view.share(codeModel);
	}

	public void removeHistoryItem() {
		// After deleting, the screen is closed instead of redrawn.
		catalogRepository.delete(codeModel);
		view.hideFragment();
	}

	public void openEditFragment() {
		view.openEditFragment(codeModel);
	}

	public void shareTxt() {
		// Unlike share, this builds the intent with the static NavigationAdapter.shareIntent and
		// lets the view start it.
		view.openIntent(NavigationAdapter.shareIntent(storageCodeModelRepository.toTxt(codes())));
	}

	public void shareCsv() {
		view.openIntent(NavigationAdapter.shareIntent(storageCodeModelRepository.toCsv(codes())));
	}

	public void exportTxt() {
		view.showToast(storageCodeModelRepository.export(storageCodeModelRepository.toTxt(codes()), "txt"));
	}

	public void exportCsv() {
		view.showToast(storageCodeModelRepository.export(storageCodeModelRepository.toCsv(codes()), "csv"));
	}

	private List<CodeModel> codes() {
		return Collections.singletonList(codeModel);
	}
}
