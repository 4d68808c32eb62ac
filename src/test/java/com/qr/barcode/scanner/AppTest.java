package com.qr.barcode.scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.adapters.HistoryAdapter;
import com.qr.barcode.scanner.models.code.CodeModel;
import com.qr.barcode.scanner.ui.main.MainActivity;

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

    private View view(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) view(R.id.recycler_view);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        view.performClick();
        view(0);
    }

    private void sidebar(int entry) {
        click(((ViewGroup) view(R.id.sidebar)).getChildAt(entry));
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

    private EditText field(int index) {
        List<View> fields = new ArrayList<>(Collections.singletonList(view(R.id.content)));
        for (int i = 0; i < fields.size(); i++)
            for (int j = 0; fields.get(i) instanceof ViewGroup && j < ((ViewGroup) fields.get(i)).getChildCount(); j++)
                fields.add(((ViewGroup) fields.get(i)).getChildAt(j));
        fields.removeIf(view -> !(view instanceof EditText));
        return (EditText) fields.get(index);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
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
        assertNotNull(((ImageView) view(R.id.bitmap)).getDrawable());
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
        assertTrue(((ViewGroup) view(R.id.sidebar)).getChildAt(2).isActivated());
    }

    @Test
    public void eachCreatorSavesItsCodeAndRefillsForEdit() {
        String[][] forms = {{"1", "https://example.org"}, {"3", "Ann Lee", "ACME", "1 Main St", "+1555", "ann@example.org", "hi"},
                {"4", "ann@example.org", "Hi; there", "See: you, soon"}, {"5", "+1555", "On my way: now"}, {"6", "48.85", "2.29"},
                {"7", "+15551234"}, {"8", "Party", "20261224T180000", "20261224T230000", "Home", "Bring food"},
                {"9", "Home;Net", "pa:ss,word", "WPA"}, {"13", "5901234123457"}, {"20", "pdf 417"}};
        for (String[] form : forms) {
            String[] values = Arrays.copyOfRange(form, 1, form.length);
            CodeModel codeModel = create(Integer.parseInt(form[0]), values);
            assertEquals(codeModel.getText(), text(R.id.result_text));
            activity.getPresenter().openEditFragment(activity, codeModel);
            for (int i = 0; i < values.length; i++)
                assertEquals(values[i], field(i).getText().toString());
        }
        assertEquals(BarcodeFormat.PDF_417, saved().get(0).getBarcodeFormat());
        assertEquals("tel:+15551234", saved().get(4).getText());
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
        HistoryAdapter adapter = (HistoryAdapter) ((RecyclerView) view(R.id.recycler_view)).getAdapter();
        adapter.onItemDismiss(row(0), 0);
        click(view(com.google.android.material.R.id.snackbar_action));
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
        assertEquals(View.VISIBLE, view(R.id.empty_layout).getVisibility());
    }

    @Test
    public void resultScreenStarsRenamesSharesSavesAndDeletes() {
        create(2, "one");
        click(view(R.id.switch_favorite));
        assertTrue(saved().get(0).isFavorite());
        click(view(R.id.change_title));
        answerDialog("Renamed");
        assertEquals("Renamed", text(R.id.title));
        click(view(R.id.button_share));
        assertEquals("one", sharedText());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
        click(view(R.id.button_save));
        assertTrue(png.size() > 0);
        menu(R.id.overflowMenu, 0);
        assertTrue(saved().isEmpty());
        assertNull(view(R.id.bitmap));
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
