/*
 * Base of every creator screen. It builds one EditText per hint in the FIELDS argument, fills them
 * from a code being edited, and on the create action asks a CreatePresenter to save. Subclasses
 * supply validation, the text to encode and the mapping from a saved code back into the fields,
 * working only through field, setField and getFieldCount. The presenter is made in onViewCreated
 * from what MainActivity holds, so no save may run before the view exists.
 */
package com.qr.barcode.scanner.ui.create_code.fragments;

import android.os.*;
import android.view.*;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.client.result.*;
import com.qr.barcode.scanner.*;
import com.qr.barcode.scanner.basic.*;
import com.qr.barcode.scanner.models.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.create_code.*;
import com.qr.barcode.scanner.ui.main.*;
import com.qr.barcode.scanner.utils.*;

import java.util.*;

/**
 * A form of a field for each hint in the arguments; check saves valid input. A code to edit fills it.
 */
public abstract class QrCodeCreateFragment extends BaseFragment {
	protected CreatePresenter createPresenter;
	private final ArrayList<EditText> fields = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the create action never appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView runs again when the fragment returns from the back stack, so the old fields
		// are dropped before new ones are made.
		fields.clear();
		LinearLayout form = new LinearLayout(requireContext());
		form.setOrientation(LinearLayout.VERTICAL);
		// The FIELDS argument must be present; the number of fields and their order come only from
		// it.
		for (String hint : requireArguments().getStringArray("FIELDS")) {
			EditText field = new EditText(requireContext());
			field.setHint(hint);
			fields.add(field);
			// Ids by position, so that the text comes back with the screen.
			field.setId(fields.size());
			form.addView(field);
		}
		ScrollView scrollView = new ScrollView(requireContext());
		scrollView.addView(form);
		return scrollView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		createPresenter = new CreatePresenter(this, getParent().getCatalogRepository(), getParent().getQrPicturesRepository(), getParent().getNavigationAdapter());
		getParent().setTitle(getString(R.string.create));
		// 5 is the Create QR entry in the sidebar's numbering.
		getParent().getSidebarAdapter().setSelectedIndex(5);
		// Only a code passed in for editing fills the form; a new code leaves the hints showing.
		CodeModel codeModel = getCodeModel();
		if (codeModel != null)
			fillCodeModelInfo(codeModel);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// SHOW_AS_ACTION_ALWAYS keeps the create action on the toolbar rather than in the overflow
		// menu.
		menu.add(Menu.NONE, R.id.action_check, Menu.NONE, R.string.create).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Invalid input does nothing at all, with no message shown.
		if (item.getItemId() == R.id.action_check && isInputValid())
			createPresenter.saveCodeModel();
		// Returning false leaves the item unconsumed, so the activity and other fragments may
		// handle it too.
		return false;
	}

	public abstract boolean isInputValid();

	public abstract String generateBarcodeValue();

	public abstract void fillCodeModelInfo(CodeModel codeModel);

	public CodeModel getCodeModel() {
		String json = requireArguments().getString("CODE_MODEL_JSON");
		// Each call builds a fresh model from the JSON, so a change to one returned model is not
		// seen by the next call.
		return json == null ? null : JSONManager.importFromJSON(json);
	}

	public String getCodeName() {
		return requireArguments().getString("NAME");
	}

	public BarcodeFormat getBarcodeFormat() {
		// FORMAT holds an enum name; a name that is not a BarcodeFormat throws
		// IllegalArgumentException.
		return BarcodeFormat.valueOf(requireArguments().getString("FORMAT"));
	}

	protected MainActivity getParent() {
		// The host must be MainActivity; any other host fails this cast.
		return (MainActivity) requireActivity();
	}

	protected int getFieldCount() {
		return fields.size();
	}

	protected String field(int index) {
		// index counts from 0 in the order of the hints.
		return fields.get(index).getText().toString();
	}

	protected void setField(int index, String text) {
		fields.get(index).setText(text);
	}

	protected boolean parsesAs(ParsedResultType type) {
		// Parses the text the fields would produce right now, so a subclass can check, for
		// example, that a contact form reads as ADDRESSBOOK.
		return Data.parse(generateBarcodeValue(), getBarcodeFormat()).result.getType() == type;
	}

	/**
	 * Escapes what ends or starts a field of a MATMSG or WIFI text.
	 */
	protected static String escape(String text) {
		// Puts a backslash in front of each backslash, semicolon, comma, colon and double quote,
		// e.g. a;b becomes a\;b.
		return text.replaceAll("([\\\\;,:\"])", "\\\\$1");
	}
}
