/*
 * Central point for screen changes from the main activity. It swaps fragments into the content
 * container with back-stack entries and builds the argument bundle each code creator reads. Each
 * QR kind fixes a title string, a text prefix, a field separator and a field-hint array resource.
 * Each barcode kind passes its format name as both title and single hint. It also starts the share
 * chooser, the document picker and a rename dialog. It must be built while the activity may still
 * register result launchers, since its constructor registers the file picker.
 */
package com.qr.barcode.scanner.ui;

import android.app.AlertDialog;
import android.content.*;
import android.net.*;
import android.os.*;
import android.widget.*;

import androidx.activity.result.*;
import androidx.activity.result.contract.*;
import androidx.fragment.app.*;

import com.google.zxing.*;
import com.qr.barcode.scanner.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.create_code.fragments.*;
import com.qr.barcode.scanner.ui.create_code.fragments.qr_codes.*;
import com.qr.barcode.scanner.ui.main.*;
import com.qr.barcode.scanner.ui.result_create.*;
import com.qr.barcode.scanner.utils.*;

import java.util.function.*;

public class NavigationAdapter {
	private final MainActivity activity;
	private final ActivityResultLauncher<String[]> filePicker;
	/**
	 * Set by each pickFile call and read when the picker returns, so only the latest request
	 * receives the result.
	 */
	private Consumer<Uri> onFilePicked;

	public NavigationAdapter(MainActivity activity) {
		this.activity = activity;
		// A cancelled pick returns null and is dropped without calling onFilePicked.
		filePicker = activity.registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
			if (uri != null)
				onFilePicked.accept(uri);
		});
	}

	public void openFragment(Fragment fragment) {
		// replace removes whatever fragment is in R.id.content, and addToBackStack lets Back bring
		// it back.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
	}

	public void openResultFragment(CodeModel codeModel) {
		openFragment(ResultCreateFragment.getInstance(codeModel));
	}

	public void openCreateMyQrFragment(CodeModel codeModel) {
		// An empty separator joins fields with nothing, and a fields resource of 0 means one field
		// hinted with the title.
		openQrCreator(new FragmentCreateMyQr(), codeModel, R.string.my_qr, "", "", 0);
	}

	public void openCreateUrlFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateText(), codeModel, R.string.url, "", "", 0);
	}

	public void openCreateTextFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateText(), codeModel, R.string.text, "", "", 0);
	}

	public void openCreateContactFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateContact(), codeModel, R.string.contact, "", "", 0);
	}

	public void openCreateEmailFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateEmail(), codeModel, R.string.email, "", "", R.array.email_fields);
	}

	public void openCreateSmsFragment(CodeModel codeModel) {
		// SMS text is SMSTO: followed by the fields joined by colons, e.g. fields 12345 and hello
		// give SMSTO:12345:hello.
		openQrCreator(new FragmentCreateText(), codeModel, R.string.sms, "SMSTO:", ":", R.array.sms_fields);
	}

	public void openCreateGeoFragment(CodeModel codeModel) {
		// e.g. fields 48.1 and 11.5 give geo:48.1,11.5.
		openQrCreator(new FragmentCreateText(), codeModel, R.string.geo, "geo:", ",", R.array.geo_fields);
	}

	public void openCreatePhoneFragment(CodeModel codeModel) {
		// Phone has a single field, so only the tel: prefix is added in front of it.
		openQrCreator(new FragmentCreateText(), codeModel, R.string.phone, "tel:", "", 0);
	}

	public void openCreateCalendarFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateCalendar(), codeModel, R.string.calendar, "", "", R.array.calendar_fields);
	}

	public void openCreateWifiFragment(CodeModel codeModel) {
		openQrCreator(new FragmentCreateWifi(), codeModel, R.string.Wifi, "", "", R.array.wifi_fields);
	}

	public void openCreateEan8Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.EAN_8);
	}

	public void openCreateEan13Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.EAN_13);
	}

	public void openCreateUpcEFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.UPC_E);
	}

	public void openCreateUpcAFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.UPC_A);
	}

	public void openCreateCode39Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.CODE_39);
	}

	public void openCreateCode93Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.CODE_93);
	}

	public void openCreateCode128Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.CODE_128);
	}

	public void openCreateItfFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.ITF);
	}

	public void openCreatePdf417Fragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.PDF_417);
	}

	public void openCreateCodabarFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.CODABAR);
	}

	public void openCreateDataMatrixFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.DATA_MATRIX);
	}

	public void openCreateAztecFragment(CodeModel codeModel) {
		openCreateBarcodeFragment(codeModel, BarcodeFormat.AZTEC);
	}

	public void openCreateBarcodeFragment(CodeModel codeModel, BarcodeFormat format) {
		// The format's enum name serves as title, as stored name and as the only field hint, e.g.
		// EAN_13. Barcodes take no prefix or separator.
		openCreator(new FragmentCreateText(), codeModel, format.name(), format, "", "", new String[]{format.name()});
	}

	private void openQrCreator(QrCodeCreateFragment fragment, CodeModel codeModel, int name, String prefix, String separator, int fields) {
		String title = activity.getString(name);
		// Every QR kind is stored with format QR_CODE, and the title also becomes a new code's
		// name.
		openCreator(fragment, codeModel, title, BarcodeFormat.QR_CODE, prefix, separator, fields == 0 ? new String[]{title} : activity.getResources().getStringArray(fields));
	}

	/**
	 * A creator's arguments: the code to edit (none for a new one), a new code's name, format,
	 * text prefix, field separator and field hints.
	 */
	private void openCreator(QrCodeCreateFragment fragment, CodeModel codeModel, String name, BarcodeFormat format, String prefix, String separator, String[] fields) {
		Bundle bundle = new Bundle();
		// The keys here must match what QrCodeCreateFragment and FragmentCreateText read back. A
		// null CODE_MODEL_JSON tells the creator to make a new code instead of editing one.
		bundle.putString("CODE_MODEL_JSON", codeModel == null ? null : JSONManager.exportToJSON(codeModel));
		bundle.putString("NAME", name);
		// Stored as the enum name so getBarcodeFormat can rebuild it with valueOf.
		bundle.putString("FORMAT", format.name());
		bundle.putString("PREFIX", prefix);
		bundle.putString("SEPARATOR", separator);
		bundle.putStringArray("FIELDS", fields);
		fragment.setArguments(bundle);
		openFragment(fragment);
	}

	public static Intent shareIntent(String text) {
		// The chooser has no title, and the text goes as plain text to any app that accepts
		// ACTION_SEND.
		return Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null);
	}

	public void share(String text) {
		activity.startActivity(shareIntent(text));
	}

	public void pickFile(Consumer<Uri> onFilePicked) {
		this.onFilePicked = onFilePicked;
		filePicker.launch(new String[]{"*/*"});
	}

	public void openChangeNameDialog(String name, Consumer<String> onNameChanged) {
		// The field starts with the current name. Only OK reports the edited text; Cancel or
		// dismissing the dialog leaves the name unchanged.
		EditText input = new EditText(activity);
		input.setText(name);
		new AlertDialog.Builder(activity).setView(input).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, (dialog, which) -> onNameChanged.accept(input.getText().toString())).show();
	}
}
