/*
 * Robolectric tests that run the app through MainActivity as a user would, then check the catalog,
 * the shown text, toasts and started intents. Helpers idle the main looper after each action so
 * that fragment transactions finish before the next lookup. The assertions expect the catalog to
 * list the newest code first.
 */
package com.qr.barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.qr.barcode.scanner.adapters.*;
import com.qr.barcode.scanner.models.code.*;
import com.qr.barcode.scanner.ui.main.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

/**
 * Drives MainActivity as a person would: sidebar, rows, fields, toolbar actions, popups, dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity activity = controller.get();

	private View view(int id) {
		// Idling first lets pending fragment transactions land; elsewhere view(0) serves as a bare
		// idle.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(id);
	}

	private View row(int position) {
		RecyclerView list = (RecyclerView) view(R.id.recycler_view);
		// A tall layout binds every row up to the asked position, so
		// findViewHolderForAdapterPosition finds it.
		list.layout(0, 0, 1080, 100000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private void click(View view) {
		view.performClick();
		view(0);
	}

	private void menu(int id, int... popupItems) {
		shadowOf(activity).clickMenuItem(id);
		// Each index clicks a row of the newest popup, so a second index picks from the submenu
		// that the first one opened.
		for (int item : popupItems)
			click(((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item));
	}

	private void rowMenu(int position, int... popupItems) {
		click(row(position).findViewById(R.id.button2));
		// Resource ids are never 0, so no toolbar item matches; only the popup clicks act.
		menu(0, popupItems);
	}

	private void sidebar(int entry) {
		// Sidebar children are 0 History, 1 My QR and 2 Create QR.
		click(((ViewGroup) view(R.id.sidebar)).getChildAt(entry));
	}

	private void answerDialog(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null only confirms, as for the clear dialog; text fills the rename dialog's edit field.
		if (text != null)
			((EditText) shadowOf(dialog).getView()).setText(text);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	private EditText field(int index) {
		// Breadth-first walk from the content view; index counts EditTexts in that walk order.
		List<View> views = new ArrayList<>(Collections.singletonList(view(R.id.content)));
		for (int i = 0; i < views.size(); i++)
			for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++)
				views.add(((ViewGroup) views.get(i)).getChildAt(j));
		views.removeIf(view -> !(view instanceof EditText));
		return (EditText) views.get(index);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private List<CodeModel> saved() {
		return activity.getCatalogRepository().getAll();
	}

	private void create(int row, String... values) {
		sidebar(2);
		// Rows of the create list, such as 1 URL and 2 Text. The values fill EditTexts in order
		// before the check action saves.
		click(row(row));
		for (int i = 0; i < values.length; i++)
			field(i).setText(values[i]);
		menu(R.id.action_check);
	}

	private void history(String... texts) {
		for (String text : texts)
			create(2, text);
		sidebar(0);
	}

	private String shared() {
		// Sharing starts a chooser whose EXTRA_INTENT carries the send intent and its text.
		return shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	private void pick(Uri uri) {
		// Answers the pending picker request with RESULT_OK and the uri, then idles.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
		view(0);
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
	public void eachCreatorSavesAndShowsItsCodeAndRefillsForEdit() {
		String[][] forms = {{"1", "https://example.org"}, {"3", "Ann Lee", "ACME", "1 Main St", "+1555", "ann@example.org", "hi"},
				{"4", "ann@example.org", "Hi; there", "See: you, soon"}, {"5", "+1555", "On my way: now"}, {"6", "48.85", "2.29"},
				{"7", "+15551234"}, {"8", "Party", "20261224T180000", "20261224T230000", "Home", "Bring food"},
				{"9", "Home;Net", "pa:ss,word", "WPA"}, {"13", "5901234123457"}, {"20", "pdf 417"}};
		// Each form is a create-list row followed by its field values. After saving, the result
		// text must equal the stored text, an image must show, and the editor must refill every
		// field.
		for (String[] form : forms) {
			String[] values = Arrays.copyOfRange(form, 1, form.length);
			create(Integer.parseInt(form[0]), values);
			CodeModel codeModel = saved().get(0);
			assertEquals(codeModel.getText(), text(R.id.result_text));
			assertTrue(((ImageView) view(R.id.bitmap)).getDrawable() != null);
			activity.getPresenter().openEditFragment(activity, codeModel);
			for (int i = 0; i < values.length; i++)
				assertEquals(values[i], field(i).getText().toString());
		}
		// Newest first: the last three creations were PDF 417, EAN 13 and Wi-Fi, and index 4 holds
		// the phone form's code.
		assertEquals("[PDF_417, EAN_13, QR_CODE]", Arrays.asList(saved().get(0).getBarcodeFormat(), saved().get(1).getBarcodeFormat(), saved().get(2).getBarcodeFormat()).toString());
		assertEquals("tel:+15551234", saved().get(4).getText());
		// Letters in an EAN 13 value give a toast about digits. Emptying the field and confirming
		// again still saves nothing, which leaves ten codes.
		create(13, "12ab");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("digits"));
		field(0).setText("");
		menu(R.id.action_check);
		assertEquals(forms.length, saved().size());
	}

	@Test
	public void myQrIsSavedOnceShownFromTheSidebarAndTakesAPickedPhone() {
		create(10, "", "ACME");
		assertTrue(saved().isEmpty());
		Uri uri = Uri.parse("content://com.android.contacts/data/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
		cursor.setResults(new Object[][]{{"+1555"}});
		// The fake contacts cursor gives the picked uri the number +1555, which the contact action
		// copies into the form.
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
		menu(R.id.action_contact);
		pick(uri);
		field(0).setText("Smith; Jr");
		menu(R.id.action_check);
		assertTrue(text(R.id.result_text).startsWith("MECARD:\nN:Smith\\; Jr;\nORG:ACME;\nADR:;\nTEL:+1555;"));
		sidebar(2);
		click(row(10));
		assertEquals("Smith; Jr", field(0).getText().toString());
		// Saving the prefilled form again updates the one My QR code instead of adding another;
		// after a recreate, the sidebar still finds it.
		menu(R.id.action_check);
		assertEquals(1, saved().size());
		controller.recreate();
		activity = controller.get();
		sidebar(1);
		assertTrue(text(R.id.result_text).contains("TEL:+1555;"));
	}

	@Test
	public void historyRowsOpenStarRenameEditShareAndDeleteWithUndo() {
		history("one", "two", "three");
		assertEquals("three", ((TextView) row(0).findViewById(R.id.text)).getText());
		// button1 stars the row; popup items 3, 4 and 5 share, rename and edit it.
		click(row(0).findViewById(R.id.button1));
		rowMenu(0, 3);
		assertEquals("three", shared());
		rowMenu(0, 4);
		answerDialog("Renamed");
		rowMenu(0, 5);
		field(0).setText("edited");
		menu(R.id.action_check);
		sidebar(0);
		HistoryAdapter adapter = (HistoryAdapter) ((RecyclerView) view(R.id.recycler_view)).getAdapter();
		// Swiping row 1 and then undoing keeps it. The second swipe stands after five seconds of
		// idling, and popup item 0 then deletes the remaining older row.
		adapter.onItemDismiss(row(1), 1);
		click(view(com.google.android.material.R.id.snackbar_action));
		adapter.onItemDismiss(row(1), 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		rowMenu(1, 0);
		click(row(0));
		assertEquals("Renamed", text(R.id.title));
		assertEquals("edited", text(R.id.result_text));
		assertEquals(1, saved().size());
		assertTrue(saved().get(0).isFavorite());
		sidebar(0);
		// Overflow item 0 and its confirmation clear the history and bring back the empty
		// placeholder.
		menu(R.id.overflowMenu, 0);
		answerDialog(null);
		assertTrue(saved().isEmpty());
		assertEquals(View.VISIBLE, view(R.id.empty_layout).getVisibility());
	}

	@Test
	public void resultScreenStarsRenamesSharesSavesAndDeletes() {
		create(2, "one");
		click(view(R.id.switch_favorite));
		click(view(R.id.change_title));
		answerDialog("Renamed");
		assertEquals("Renamed", text(R.id.title));
		assertTrue(saved().get(0).isFavorite());
		click(view(R.id.button_share));
		assertEquals("one", shared());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
		click(view(R.id.button_save));
		assertTrue(png.size() > 0);
		// Overflow item 0 here deletes the code and closes the result screen, so the image view is
		// gone.
		menu(R.id.overflowMenu, 0);
		assertTrue(saved().isEmpty());
		assertEquals(null, view(R.id.bitmap));
	}

	@Test
	public void csvSavedFromTheHistoryImportsBackAndTxtOfOneCodeIsShared() throws Exception {
		history("Tom, \"Tim\"\nand Ann", "two");
		// Row 1 is the older code; row menu item 1 and then submenu item 0 share it as TXT,
		// keeping the comma, quotes and newline.
		rowMenu(1, 1, 0);
		assertEquals("Text\nTom, \"Tim\"\nand Ann\n\n", shared());
		// Overflow item 3 and then 1 write all codes to a CSV file, whose path comes back as the
		// toast.
		menu(R.id.overflowMenu, 3, 1);
		File csv = new File(ShadowToast.getTextOfLatestToast());
		menu(R.id.overflowMenu, 0);
		answerDialog(null);
		menu(R.id.overflowMenu, 1);
		pick(Uri.fromFile(csv));
		assertEquals("Tom, \"Tim\"\nand Ann", saved().get(1).getText());
		// A single line that yields no codes gives an import count of zero.
		Files.write(csv.toPath(), "no,codes\n".getBytes());
		menu(R.id.overflowMenu, 1);
		pick(Uri.fromFile(csv));
		assertEquals("Imported codes: 0", ShadowToast.getTextOfLatestToast());
	}
}
