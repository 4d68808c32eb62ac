/*
 * Picks which screen opens for My QR and for editing a saved code. My QR is looked up through
 * CreatePresenter on every call. Editing routes by identity first, then by barcode format, then by
 * the ZXing parsed type of the QR text.
 */
package com.qr.barcode.scanner.ui.main;

import android.content.*;

import com.google.zxing.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.repositories.*;
import com.qr.barcode.scanner.ui.*;
import com.qr.barcode.scanner.ui.create_code.*;

public class MainPresenter {
	private final NavigationAdapter navigationAdapter;
	private final CatalogRepository catalogRepository;

	public MainPresenter(NavigationAdapter navigationAdapter, CatalogRepository catalogRepository) {
		this.navigationAdapter = navigationAdapter;
		this.catalogRepository = catalogRepository;
	}

	public void openMyQrFragment(Context context, boolean isCreate) {
		CodeModel myQr = CreatePresenter.getMyQrCodeModel(context, catalogRepository);
		// With no saved My QR the form opens with null. isCreate forces the form even when a saved
		// one exists; otherwise its result screen shows.
		if (isCreate || myQr == null)
			navigationAdapter.openCreateMyQrFragment(myQr);
		else
			navigationAdapter.openResultFragment(myQr);
	}

	public void openEditFragment(Context context, CodeModel codeModel) {
		CodeModel myQr = CreatePresenter.getMyQrCodeModel(context, catalogRepository);
		// My QR text is a MECARD, which ZXing parses as ADDRESSBOOK. Without this id check first,
		// it would reach the contact creator instead of its own form.
		if (myQr != null && myQr.getId() == codeModel.getId()) {
			navigationAdapter.openCreateMyQrFragment(codeModel);
			return;
		}
		if (codeModel.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
			navigationAdapter.openCreateBarcodeFragment(codeModel, codeModel.getBarcodeFormat());
			return;
		}
		// For example, tel:+15551234 parses as TEL and opens the phone form; parsed types with no
		// case here fall back to the text form.
		switch (codeModel.getData().result.getType()) {
			case URI:
				navigationAdapter.openCreateUrlFragment(codeModel);
				break;
			case ADDRESSBOOK:
				navigationAdapter.openCreateContactFragment(codeModel);
				break;
			case EMAIL_ADDRESS:
				navigationAdapter.openCreateEmailFragment(codeModel);
				break;
			case SMS:
				navigationAdapter.openCreateSmsFragment(codeModel);
				break;
			case GEO:
				navigationAdapter.openCreateGeoFragment(codeModel);
				break;
			case TEL:
				navigationAdapter.openCreatePhoneFragment(codeModel);
				break;
			case CALENDAR:
				navigationAdapter.openCreateCalendarFragment(codeModel);
				break;
			case WIFI:
				navigationAdapter.openCreateWifiFragment(codeModel);
				break;
			default:
				navigationAdapter.openCreateTextFragment(codeModel);
		}
	}

	public void share(CodeModel codeModel) {
		navigationAdapter.share(codeModel.getText());
	}
}
