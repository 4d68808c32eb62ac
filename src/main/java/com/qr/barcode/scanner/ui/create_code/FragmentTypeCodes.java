/*
 * Builds the list of creatable code types and shows it in a RecyclerView, with two TextModel
 * headers separating ten QR-based entries from twelve other barcode formats. Each CodeTypeModel
 * carries a label, an icon, a ZXing BarcodeFormat and a runnable that opens the matching create
 * screen. A tap looks the model up by adapter position and runs its runnable on the host
 * activity's UI thread. Every navigation call goes through the hosting MainActivity, so the
 * fragment must be attached to one when those runnables run.
 */
package com.qr.barcode.scanner.ui.create_code;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.R;
import com.qr.barcode.scanner.adapters.CodeTypeAdapter;
import com.qr.barcode.scanner.basic.BaseFragment;
import com.qr.barcode.scanner.models.create.CodeTypeModel;
import com.qr.barcode.scanner.models.create.CreateListModel;
import com.qr.barcode.scanner.models.create.TextModel;
import com.qr.barcode.scanner.ui.NavigationAdapter;
import com.qr.barcode.scanner.ui.main.MainActivity;

import java.util.ArrayList;

public class FragmentTypeCodes extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_qr, container, false);
        initInterface(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls go through getParent, so they throw if the host is not a MainActivity.
        getParent().setTitle(getString(R.string.create_qr));
        getParent().getSidebarAdapter().setSelectedIndex(5);
    }

    private void initInterface(View root) {
        initRecyclerView(root);
    }

    private void initRecyclerView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        CodeTypeAdapter adapter = new CodeTypeAdapter();
        adapter.setItems(buildCodeTypeList());
        // The listener ignores the item argument and reads the model from the adapter by position,
        // so positions must match the order built in buildCodeTypeList.
        adapter.setClickListener((item, position) -> {
            // The headers at positions 0 and 11 are TextModel instances, so this cast holds only
            // for taps on the other rows.
            CodeTypeModel model = (CodeTypeModel) adapter.getItems().get(position);
            // runOnUiThread runs the runnable at once when called on the UI thread, which click
            // callbacks normally are, and posts it otherwise.
            getParent().runOnUiThread(model.getOpenFragmentRunnable());
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The order sets the adapter positions: a header at 0, QR entries at 1 to 10, a header at 11
     * and other formats at 12 to 23, for 24 items in all. Each lambda calls getNavigationAdapter
     * only when it runs, so the activity is resolved at tap time, not while the list is built.
     */
    private ArrayList<CreateListModel> buildCodeTypeList() {
        ArrayList<CreateListModel> arrayList = new ArrayList<>();
        arrayList.add(new TextModel(getString(R.string.create_qr)));
        arrayList.add(new CodeTypeModel(getString(R.string.url), R.drawable.ic_type_url, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateUrlFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.text), R.drawable.ic_type_text, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateTextFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.contact), R.drawable.ic_type_contact, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateContactFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.email), R.drawable.ic_type_mail, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateEmailFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.sms), R.drawable.ic_type_message, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateSmsFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.geo), R.drawable.ic_type_gps, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateGeoFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.phone), R.drawable.ic_type_phone, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreatePhoneFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.calendar), R.drawable.ic_type_calendar, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateCalendarFragment(null)));
        arrayList.add(new CodeTypeModel(getString(R.string.Wifi), R.drawable.ic_type_wifi, BarcodeFormat.QR_CODE, () -> getNavigationAdapter().openCreateWifiFragment(null)));
        // My QR is the only entry that skips the navigation adapter and goes through the
        // activity's presenter instead.
        arrayList.add(new CodeTypeModel(getString(R.string.my_qr), R.drawable.ic_type_contact, BarcodeFormat.QR_CODE, this::openCreateMyQrFragment));
        arrayList.add(new TextModel(getString(R.string.other_types)));
        // From here on the labels are literal strings matching the BarcodeFormat constant names,
        // not string resources, and all entries share one barcode icon.
        arrayList.add(new CodeTypeModel("EAN_8", R.drawable.ic_type_barcode, BarcodeFormat.EAN_8, () -> getNavigationAdapter().openCreateEan8Fragment(null)));
        arrayList.add(new CodeTypeModel("EAN_13", R.drawable.ic_type_barcode, BarcodeFormat.EAN_13, () -> getNavigationAdapter().openCreateEan13Fragment(null)));
        arrayList.add(new CodeTypeModel("UPC_E", R.drawable.ic_type_barcode, BarcodeFormat.UPC_E, () -> getNavigationAdapter().openCreateUpcEFragment(null)));
        arrayList.add(new CodeTypeModel("UPC_A", R.drawable.ic_type_barcode, BarcodeFormat.UPC_A, () -> getNavigationAdapter().openCreateUpcAFragment(null)));
        arrayList.add(new CodeTypeModel("CODE_39", R.drawable.ic_type_barcode, BarcodeFormat.CODE_39, () -> getNavigationAdapter().openCreateCode39Fragment(null)));
        arrayList.add(new CodeTypeModel("CODE_93", R.drawable.ic_type_barcode, BarcodeFormat.CODE_93, () -> getNavigationAdapter().openCreateCode93Fragment(null)));
        arrayList.add(new CodeTypeModel("CODE_128", R.drawable.ic_type_barcode, BarcodeFormat.CODE_128, () -> getNavigationAdapter().openCreateCode128Fragment(null)));
        arrayList.add(new CodeTypeModel("ITF", R.drawable.ic_type_barcode, BarcodeFormat.ITF, () -> getNavigationAdapter().openCreateItfFragment(null)));
        arrayList.add(new CodeTypeModel("PDF_417", R.drawable.ic_type_barcode, BarcodeFormat.PDF_417, () -> getNavigationAdapter().openCreatePdf417Fragment(null)));
        arrayList.add(new CodeTypeModel("CODABAR", R.drawable.ic_type_barcode, BarcodeFormat.CODABAR, () -> getNavigationAdapter().openCreateCodabarFragment(null)));
        arrayList.add(new CodeTypeModel("DATA_MATRIX", R.drawable.ic_type_barcode, BarcodeFormat.DATA_MATRIX, () -> getNavigationAdapter().openCreateDataMatrixFragment(null)));
        arrayList.add(new CodeTypeModel("AZTEC", R.drawable.ic_type_barcode, BarcodeFormat.AZTEC, () -> getNavigationAdapter().openCreateAztecFragment(null)));
        return arrayList;
    }

    private void openCreateMyQrFragment() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the entry is tapped.
        getParent().getPresenter().openMyQrFragment(requireContext(), true);
    }

    private MainActivity getParent() {
        // requireActivity throws if the fragment is detached, and the cast fails if the host is
        // any activity other than MainActivity.
        return (MainActivity) requireActivity();
    }

    private NavigationAdapter getNavigationAdapter() {
        return getParent().getNavigationAdapter();
    }
}
