package com.qr.barcode.scanner.ui.create_code.fragments.qr_codes;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.qr.barcode.scanner.R;

public class FragmentCreateContact extends FragmentCreateMyQr {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParent().getSidebarAdapter().setSelectedIndex(5);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_check)
            return super.onOptionsItemSelected(item);
        if (isInputValid())
            createPresenter.saveCodeModel();
        return false;
    }
}
