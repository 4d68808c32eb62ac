package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;

import java.util.Collections;

public class MyQrTest extends AppTest {
    @Test
    public void savesTheCardOnceAndShowsItAgain() {
        long id = create(10, "Smith; Jr", "", "", "+1555").getId();
        assertTrue(text(R.id.result_text).startsWith("MECARD:\nN:Smith/; Jr;\nORG:;"));
        sidebar(2);
        click(row(10));
        assertEquals("Smith; Jr", fields().get(0).getText().toString());
        menu(R.id.action_check);
        assertEquals(1, activity.getCatalogRepository().getAll().size());
        assertEquals(id, activity.getCatalogRepository().getAll().get(0).getId());
        controller.recreate();
        activity = controller.get();
        sidebar(1);
        assertTrue(screen() instanceof ResultCreateFragment);
        assertTrue(text(R.id.result_text).contains("TEL:+1555;"));
    }

    @Test
    public void pickedContactFillsThePhone() {
        Uri uri = Uri.parse("content://com.android.contacts/data/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        cursor.setResults(new Object[][]{{"+1 555 0100"}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        click(row(10));
        menu(R.id.action_contact);
        result(new Intent().setData(uri));
        assertEquals("+1 555 0100", fields().get(3).getText().toString());
    }

    @Test
    public void organisationAloneSavesNothing() {
        click(row(10));
        fields().get(1).setText("ACME");
        menu(R.id.action_check);
        assertTrue(activity.getCatalogRepository().getAll().isEmpty());
    }
}
