package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qr.barcode.scanner.adapters.HistoryAdapter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.repositories.CatalogRepository;
import com.qr.barcode.scanner.ui.history.HistoryFragment;
import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class HistoryTest extends AppTest {
    private CatalogRepository catalog() {
        return activity.getCatalogRepository();
    }

    private void history(String... texts) {
        for (String text : texts)
            create(2, text);
        sidebar(0);
    }

    private void snackbarTimesOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (text != null)
            ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void listsNewestFirstAndOpensARow() {
        history("one", "two", "three");
        assertTrue(screen() instanceof HistoryFragment);
        assertEquals("three", ((android.widget.TextView) row(0).findViewById(R.id.text)).getText().toString());
        click(row(2));
        assertEquals("one", text(R.id.result_text));
        controller.recreate();
        activity = controller.get();
        assertEquals(3, catalog().getAll().size());
    }

    @Test
    public void clearAsksThenEmptiesTheHistory() {
        history("one", "two");
        menu(R.id.overflowMenu);
        popup(0);
        answerDialog(null);
        assertTrue(catalog().getAll().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void favouriteTogglesFromTheRowAndTheResultScreen() {
        history("one");
        click(row(0).findViewById(R.id.button1));
        assertTrue(catalog().getAll().get(0).isFavorite());
        click(row(0));
        click(activity.findViewById(R.id.switch_favorite));
        assertFalse(catalog().getAll().get(0).isFavorite());
    }

    @Test
    public void swipeDeletesWithUndo() {
        history("one", "two");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ((HistoryAdapter) list.getAdapter()).onItemDismiss(row(0), 0);
        screen();
        click(activity.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(2, list.getAdapter().getItemCount());
        ((HistoryAdapter) list.getAdapter()).onItemDismiss(row(1), 1);
        snackbarTimesOut();
        assertEquals("two", catalog().getAll().get(0).getText());
        assertEquals(1, catalog().getAll().size());
    }

    @Test
    public void itemMenuDeletesRenamesEditsAndShares() {
        history("one", "two");
        click(row(0).findViewById(R.id.button2));
        popup(3);
        assertEquals("two", sharedText());
        click(row(0).findViewById(R.id.button2));
        popup(4);
        answerDialog("Renamed");
        assertEquals("Renamed", catalog().getAll().get(0).getName());
        click(row(0).findViewById(R.id.button2));
        popup(5);
        fields().get(0).setText("two edited");
        menu(R.id.action_check);
        assertEquals("two edited", catalog().getAll().get(0).getText());
        sidebar(0);
        click(row(1).findViewById(R.id.button2));
        popup(0);
        snackbarTimesOut();
        assertEquals(1, catalog().getAll().size());
    }

    @Test
    public void resultScreenRenamesSharesSavesAndDeletes() {
        CodeModel codeModel = create(2, "one");
        click(activity.findViewById(R.id.change_title));
        answerDialog("Renamed");
        assertEquals("Renamed", text(R.id.title));
        click(activity.findViewById(R.id.button_share));
        assertEquals("one", sharedText());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
        click(activity.findViewById(R.id.button_save));
        assertTrue(png.size() > 0);
        assertEquals("Image saved to the pictures", ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
        menu(R.id.overflowMenu);
        popup(0);
        assertNull(catalog().get(codeModel.getId()));
        assertFalse(screen() instanceof ResultCreateFragment);
    }

    @Test
    public void csvSavedFromTheHistoryImportsBack() throws Exception {
        history("Tom, \"Tim\"\nand Ann", "two");
        menu(R.id.overflowMenu);
        popup(3);
        popup(1);
        File csv = new File(ShadowToast.getTextOfLatestToast());
        menu(R.id.overflowMenu);
        popup(0);
        answerDialog(null);
        menu(R.id.overflowMenu);
        popup(1);
        result(new Intent().setData(Uri.fromFile(csv)));
        assertEquals("two", catalog().getAll().get(0).getText());
        assertEquals("Tom, \"Tim\"\nand Ann", catalog().getAll().get(1).getText());
        Files.write(csv.toPath(), "no,codes\nhere,x\n".getBytes());
        menu(R.id.overflowMenu);
        popup(1);
        result(new Intent().setData(Uri.fromFile(csv)));
        assertEquals("Imported codes: 0", ShadowToast.getTextOfLatestToast());
        assertEquals(2, catalog().getAll().size());
    }

    @Test
    public void txtOfOneCodeIsShared() {
        history("one", "two");
        click(row(1).findViewById(R.id.button2));
        popup(1);
        popup(0);
        assertEquals("Text\none\n\n", sharedText());
    }
}
