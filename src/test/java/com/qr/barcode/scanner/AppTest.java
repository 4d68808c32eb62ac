package com.qr.barcode.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.adapters.HistoryAdapter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;
import com.qr.barcode.scanner.ui.result_create.ResultCreateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

/**
 * Drives MainActivity as a person would: sidebar, rows, fields, toolbar actions, popups, dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    private Object screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private View row(int position) {
        screen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        view.performClick();
        screen();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private void sidebar(int entry) {
        click(((ViewGroup) activity.findViewById(R.id.sidebar)).getChildAt(entry));
    }

    private void menu(int id, int... popupItems) {
        shadowOf(activity).clickMenuItem(id);
        for (int item : popupItems)
            click(((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item));
    }

    private void rowMenu(int position, int... popupItems) {
        click(row(position).findViewById(R.id.button2));
        menu(0, popupItems);
    }

    private void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null)
            ((EditText) shadowOf(dialog).getView()).setText(text);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private List<EditText> fields(View view, List<EditText> fields) {
        if (view instanceof EditText)
            fields.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            fields(((ViewGroup) view).getChildAt(i), fields);
        return fields;
    }

    private EditText field(int index) {
        screen();
        return fields(activity.findViewById(R.id.content), new ArrayList<>()).get(index);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<CodeModel> saved() {
        return activity.getCatalogRepository().getAll();
    }

    private CodeModel create(int row, String... values) {
        sidebar(2);
        click(row(row));
        for (int i = 0; i < values.length; i++)
            field(i).setText(values[i]);
        menu(R.id.action_check);
        assertTrue(screen() instanceof ResultCreateFragment);
        assertNotNull(((ImageView) activity.findViewById(R.id.bitmap)).getDrawable());
        return saved().get(0);
    }

    private void history(String... texts) {
        for (String text : texts)
            create(2, text);
        sidebar(0);
    }

    private String sharedText() {
        return shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private void result(Uri uri) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        screen();
    }

    private void restart() {
        controller.recreate();
        activity = controller.get();
    }

    @Test
    public void startsOnTheCreateList() {
        StringBuilder shown = new StringBuilder(activity.getSupportActionBar().getTitle() + ":");
        for (int i = 0; i < 24; i++)
            shown.append(" ").append(((TextView) row(i)).getText());
        System.out.println(shown + "\nSidebar: History, My QR, Create QR (selected)");
        assertTrue(shown.toString().startsWith("Create QR: Create QR URL Text") && shown.toString().endsWith(" AZTEC"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.sidebar)).getChildAt(2).isActivated());
    }

    /**
     * Creates through the row, then edits: the creator is filled again with the same values.
     */
    private void roundTrip(int row, BarcodeFormat format, String... values) {
        CodeModel codeModel = create(row, values);
        assertEquals(format, codeModel.getBarcodeFormat());
        assertEquals(codeModel.getText(), text(R.id.result_text));
        activity.getPresenter().openEditFragment(activity, codeModel);
        for (int i = 0; i < values.length; i++)
            assertEquals(values[i], field(i).getText().toString());
    }

    @Test
    public void eachCreatorSavesItsCodeAndRefillsForEdit() {
        roundTrip(1, BarcodeFormat.QR_CODE, "https://example.org");
        roundTrip(3, BarcodeFormat.QR_CODE, "Ann Lee", "ACME", "1 Main St", "+1555", "ann@example.org", "hi");
        roundTrip(4, BarcodeFormat.QR_CODE, "ann@example.org", "Hi; there", "See: you, soon");
        roundTrip(5, BarcodeFormat.QR_CODE, "+1555", "On my way: now");
        roundTrip(7, BarcodeFormat.QR_CODE, "+15551234");
        assertEquals("tel:+15551234", saved().get(0).getText());
        roundTrip(8, BarcodeFormat.QR_CODE, "Party", "20261224T180000", "20261224T230000", "Home", "Bring food");
        roundTrip(9, BarcodeFormat.QR_CODE, "Home;Net", "pa:ss,word", "WPA");
        roundTrip(13, BarcodeFormat.EAN_13, "5901234123457");
        roundTrip(20, BarcodeFormat.PDF_417, "pdf 417");
    }

    @Test
    public void refusedContentOrEmptyInputSavesNothing() {
        click(row(13));
        field(0).setText("12ab");
        menu(R.id.action_check);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("digits"));
        field(0).setText("");
        menu(R.id.action_check);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void myQrIsSavedOnceAndShownFromTheSidebar() {
        long id = create(10, "Smith; Jr", "", "", "+1555").getId();
        assertTrue(text(R.id.result_text).startsWith("MECARD:\nN:Smith/; Jr;\nORG:;"));
        sidebar(2);
        click(row(10));
        assertEquals("Smith; Jr", field(0).getText().toString());
        menu(R.id.action_check);
        assertEquals(id, saved().get(0).getId());
        assertEquals(1, saved().size());
        restart();
        sidebar(1);
        assertTrue(text(R.id.result_text).contains("TEL:+1555;"));
    }

    @Test
    public void myQrTakesAPickedPhoneButNotAnOrganisationAlone() {
        Uri uri = Uri.parse("content://com.android.contacts/data/1");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        cursor.setResults(new Object[][]{{"+1 555 0100"}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        click(row(10));
        menu(R.id.action_contact);
        result(uri);
        assertEquals("+1 555 0100", field(3).getText().toString());
        field(3).setText("");
        field(1).setText("ACME");
        menu(R.id.action_check);
        assertTrue(saved().isEmpty());
    }

    @Test
    public void historyListsOpensStarsRenamesEditsSharesAndSurvivesARestart() {
        history("one", "two");
        assertEquals("two", ((TextView) row(0).findViewById(R.id.text)).getText());
        click(row(0).findViewById(R.id.button1));
        assertTrue(saved().get(0).isFavorite());
        rowMenu(0, 3);
        assertEquals("two", sharedText());
        rowMenu(0, 4);
        answerDialog("Renamed");
        rowMenu(0, 5);
        field(0).setText("two edited");
        menu(R.id.action_check);
        restart();
        sidebar(0);
        click(row(0));
        assertEquals("Renamed", text(R.id.title));
        assertEquals("two edited", text(R.id.result_text));
        assertEquals(2, saved().size());
    }

    @Test
    public void swipeAndTrashDeleteWithUndoAndClearAsksFirst() {
        history("one", "two", "three");
        HistoryAdapter adapter = (HistoryAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        adapter.onItemDismiss(row(0), 0);
        screen();
        click(com.google.android.material.R.id.snackbar_action);
        assertEquals(3, adapter.getItemCount());
        adapter.onItemDismiss(row(1), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        rowMenu(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("one", saved().get(0).getText());
        assertEquals(1, saved().size());
        menu(R.id.overflowMenu, 0);
        answerDialog(null);
        assertTrue(saved().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void resultScreenStarsRenamesSharesSavesAndDeletes() {
        create(2, "one");
        click(R.id.switch_favorite);
        assertTrue(saved().get(0).isFavorite());
        click(R.id.change_title);
        answerDialog("Renamed");
        assertEquals("Renamed", text(R.id.title));
        click(R.id.button_share);
        assertEquals("one", sharedText());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
        click(R.id.button_save);
        assertTrue(png.size() > 0);
        menu(R.id.overflowMenu, 0);
        assertTrue(saved().isEmpty());
        assertFalse(screen() instanceof ResultCreateFragment);
    }

    @Test
    public void csvSavedFromTheHistoryImportsBackAndTxtOfOneCodeIsShared() throws IOException {
        history("Tom, \"Tim\"\nand Ann", "two");
        rowMenu(1, 1, 0);
        assertEquals("Text\nTom, \"Tim\"\nand Ann\n\n", sharedText());
        menu(R.id.overflowMenu, 3, 1);
        File csv = new File(ShadowToast.getTextOfLatestToast());
        menu(R.id.overflowMenu, 0);
        answerDialog(null);
        menu(R.id.overflowMenu, 1);
        result(Uri.fromFile(csv));
        assertEquals("Tom, \"Tim\"\nand Ann", saved().get(1).getText());
        Files.write(csv.toPath(), "no,codes\nhere,x\n".getBytes());
        menu(R.id.overflowMenu, 1);
        result(Uri.fromFile(csv));
        assertEquals("Imported codes: 0", ShadowToast.getTextOfLatestToast());
        assertEquals(2, saved().size());
    }
}
