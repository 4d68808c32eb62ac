/*
 * Saves a creator fragment's input as a code and then opens its result screen. Before any write,
 * the text is rendered once with the chosen format, so text the format refuses shows a toast and
 * saves nothing. The My QR code is found through an id kept in shared preferences, so later saves
 * edit that entry in place instead of adding another.
 */
package com.qr.barcode.scanner.ui.create_code;

import android.content.*;
import android.widget.*;

import com.google.zxing.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.repositories.*;
import com.qr.barcode.scanner.ui.*;
import com.qr.barcode.scanner.ui.create_code.fragments.*;

public class CreatePresenter {
	private final QrCodeCreateFragment fragment;
	private final CatalogRepository catalogRepository;
	private final QrPicturesRepository qrPicturesRepository;
	private final NavigationAdapter navigationAdapter;

	public CreatePresenter(QrCodeCreateFragment fragment, CatalogRepository catalogRepository, QrPicturesRepository qrPicturesRepository, NavigationAdapter navigationAdapter) {
		this.fragment = fragment;
		this.catalogRepository = catalogRepository;
		this.qrPicturesRepository = qrPicturesRepository;
		this.navigationAdapter = navigationAdapter;
	}

	public static CodeModel getMyQrCodeModel(Context context, CatalogRepository catalogRepository) {
		// -1 is the default when no id has been stored yet. No row has that id, so get returns
		// null and the next save creates a new code.
		return catalogRepository.get(preferences(context).getLong("MY_QR_ID", -1));
	}

	public void saveCodeModel() {
		// Updates the code being edited if the fragment has one, and adds a new code otherwise.
		save(fragment.getCodeModel());
	}

	public void saveMyQrCodeModel(Context context) {
		// save returns null when the format refuses the text, and then the stored id is left as it
		// was.
		CodeModel myQr = save(getMyQrCodeModel(context, catalogRepository));
		if (myQr != null)
			preferences(context).edit().putLong("MY_QR_ID", myQr.getId()).apply();
	}

	private CodeModel save(CodeModel codeModel) {
		String text = fragment.generateBarcodeValue();
		BarcodeFormat format = fragment.getBarcodeFormat();
		try {
			// The bitmap is discarded; the call only tests whether the format accepts the text.
			qrPicturesRepository.getBitmap(text, format);
		} catch (Exception e) {
			// The format refuses the content: nothing is saved.
			Toast.makeText(fragment.requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			return null;
		}
		if (codeModel == null) {
			// A new code takes the creator's name and the current time, with favourite off; add
			// replaces the 0 id.
			codeModel = new CodeModel(0, fragment.getCodeName(), text, format, System.currentTimeMillis(), false);
			catalogRepository.add(codeModel);
		} else {
			// An edited code keeps its name, format, timestamp and favourite flag; only the text
			// changes.
			codeModel.setText(text);
			catalogRepository.update(codeModel);
		}
		// Opened only after the write, so the result screen receives a model that already has its
		// id.
		navigationAdapter.openResultFragment(codeModel);
		return codeModel;
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("my_qr", Context.MODE_PRIVATE);
	}
}
