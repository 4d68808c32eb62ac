package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.create_code.FragmentTypeCodes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CreateTest extends AppTest {
    @Test
    public void startsOnTheCreateList() {
        StringBuilder shown = new StringBuilder("Title: " + activity.getSupportActionBar().getTitle());
        for (int i = 0; i < 24; i++)
            shown.append("\n  ").append(((android.widget.TextView) row(i)).getText());
        shown.append("\nSidebar: History, My QR, Create QR").append(activity.findViewById(R.id.sidebar).findViewWithTag(null) == null ? "" : "");
        System.out.println(shown);
        assertTrue(screen() instanceof FragmentTypeCodes);
        assertEquals("AZTEC", ((android.widget.TextView) row(23)).getText().toString());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.sidebar)).getChildAt(2).isActivated());
    }

    /**
     * Creates through the row, then edits: the creator is filled again with the same values.
     */
    private CodeModel roundTrip(int row, BarcodeFormat format, String... values) {
        CodeModel codeModel = create(row, values);
        assertEquals(format, codeModel.getBarcodeFormat());
        assertEquals(codeModel.getText(), text(R.id.result_text));
        activity.getPresenter().openEditFragment(activity, codeModel);
        List<EditText> fields = fields();
        for (int i = 0; i < values.length; i++)
            assertEquals(values[i], fields.get(i).getText().toString());
        return codeModel;
    }

    @Test
    public void textCreatorMakesTextUrlPhoneAndBarcodes() {
        assertEquals("https://example.org", roundTrip(1, BarcodeFormat.QR_CODE, "https://example.org").getText());
        assertEquals("tel:+15551234", roundTrip(7, BarcodeFormat.QR_CODE, "+15551234").getText());
        roundTrip(2, BarcodeFormat.QR_CODE, "plain, text");
        roundTrip(13, BarcodeFormat.EAN_13, "5901234123457");
        roundTrip(20, BarcodeFormat.PDF_417, "pdf 417");
    }

    @Test
    public void contactCreator() {
        roundTrip(3, BarcodeFormat.QR_CODE, "Ann Lee", "ACME", "1 Main St", "+1555", "ann@example.org", "hi");
    }

    @Test
    public void emailCreator() {
        roundTrip(4, BarcodeFormat.QR_CODE, "ann@example.org", "Hi; there", "See: you, soon");
    }

    @Test
    public void smsCreator() {
        roundTrip(5, BarcodeFormat.QR_CODE, "+1555", "On my way: now");
    }

    @Test
    public void geoCreator() {
        roundTrip(6, BarcodeFormat.QR_CODE, "48.8584", "2.2945");
    }

    @Test
    public void calendarCreator() {
        roundTrip(8, BarcodeFormat.QR_CODE, "Party", "20261224T180000", "20261224T230000", "Home", "Bring food");
    }

    @Test
    public void wifiCreator() {
        roundTrip(9, BarcodeFormat.QR_CODE, "Home;Net", "pa:ss,word", "WPA");
    }

    @Test
    public void refusedContentOrEmptyInputSavesNothing() {
        click(row(13));
        fields().get(0).setText("12ab");
        menu(R.id.action_check);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("digits"));
        fields().get(0).setText("");
        menu(R.id.action_check);
        assertTrue(activity.getCatalogRepository().getAll().isEmpty());
    }
}
