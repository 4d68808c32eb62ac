/*
 * Provides the form for the user's own contact QR code, joining six text fields into a MECARD
 * string and loading a stored contact model back into them. A toolbar contact action starts a
 * contact picker whose result fills the phone field. The check action saves through the inherited
 * createPresenter when at least one checked field is filled. The data binding in layout is created
 * in onCreateView and read by every other method, so none of them may run before it.
 */
package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.databinding.FragmentCreateMyQrBinding;
import com.qr.barcode.scanner.lib.intent_launcher.PickContact;
import com.qr.barcode.scanner.models.Data;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.fragments.QrCodeCreateFragment;

import java.util.Objects;

public class FragmentCreateMyQr extends QrCodeCreateFragment {
    private static final String TAG = "FragmentCreateMyQr";

    private FragmentCreateMyQrBinding layout;
    /**
     * Launcher for the contact picker, created in onCreateView and used by the contact menu
     * action.
     */
    private ActivityResultLauncher<Void> getContact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.fragment_create_my_qr, container, false);
        initGetContactLauncher();
        return layout.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().setTitle(getString(R.string.create));
        getParent().getSidebarAdapter().setSelectedIndex(4);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contact_and_check, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_contact) {
            // The picker takes no input, hence the null argument for the Void launcher.
            getContact.launch(null);
        } else if (itemId == R.id.action_check && isInputValid()) {
            // When validation fails, the check action does nothing.
            createPresenter.saveMyQrCodeModel(requireContext());
        }

        // Returning false for every item, handled or not, leaves the event unconsumed, so other
        // menu handlers still see it.
        return false;
    }

    private void initGetContactLauncher() {
        getContact = registerForActivityResult(new PickContact(), uri -> {
            // try-with-resources closes the cursor. Any exception from the query or getString is
            // swallowed, for example when the number column is absent and getColumnIndex returns
            // -1, and the field keeps its last value.
            try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null) {
                    // Each row overwrites the phone field, so when there are several rows the last
                    // number wins.
                    while (cursor.moveToNext()) {
                        String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        layout.phone.setText(phone);
                    }
                }
            } catch (Exception ignore) {}
        });
    }

    @Override
    public boolean isInputValid() {
        // Organization is left out, so a form with only an organization filled is rejected; any
        // one of the other five fields is enough.
        return !TextUtils.isEmpty(Objects.requireNonNull(layout.fullName.getText()).toString()) || !TextUtils.isEmpty(Objects.requireNonNull(layout.address.getText()).toString()) || !TextUtils.isEmpty(Objects.requireNonNull(layout.phone.getText()).toString()) || !TextUtils.isEmpty(Objects.requireNonNull(layout.email.getText()).toString()) || !TextUtils.isEmpty(Objects.requireNonNull(layout.notes.getText()).toString());
    }

    @Override
    public String generateBarcodeValue() {
        // All six fields are read here, organization included, regardless of what isInputValid
        // checked.
        String fullName = Objects.requireNonNull(layout.fullName.getText()).toString();
        String organization = Objects.requireNonNull(layout.organization.getText()).toString();
        String address = Objects.requireNonNull(layout.address.getText()).toString();
        String phone = Objects.requireNonNull(layout.phone.getText()).toString();
        String email = Objects.requireNonNull(layout.email.getText()).toString();
        String notes = Objects.requireNonNull(layout.notes.getText()).toString();

        // ':' becomes "\:" and ';' becomes "\;", so "Smith; Jr" is written as "N:Smith\; Jr;".
        // Empty fields are still emitted, for example "ORG:;", and a final ';' closes the record.
        return "MECARD:\nN:" + fullName.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "ORG:" + organization.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "ADR:" + address.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "TEL:" + phone.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "EMAIL:" + email.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                "NOTE:" + notes.replace(":", "\\:").replace(";", "\\;") + ";\n" +
                ";";
    }

    @Override
    public void fillCodeModelInfo(@NonNull CodeModel codeModel) {
        // The cast requires the model's data to be a Data.Contact. Its name, tel and note map onto
        // the fullName, phone and notes fields.
        Data.Contact contact = (Data.Contact) codeModel.getData();
        layout.fullName.setText(contact.name);
        layout.organization.setText(contact.org);
        layout.address.setText(contact.address);
        layout.phone.setText(contact.tel);
        layout.email.setText(contact.email);
        layout.notes.setText(contact.note);
    }
}
