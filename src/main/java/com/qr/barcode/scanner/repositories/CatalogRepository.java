/*
 * Keeps saved codes in a single SQLite table and maps its rows to CodeModel. add, update and
 * delete write through the writable database. All reads go through query, which always orders
 * newest first. Any change of schema version drops the table, so every saved code is lost on
 * upgrade.
 */
package com.qr.barcode.scanner.repositories;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;

import com.google.zxing.*;
import com.qr.barcode.scanner.models.code.*;

import java.util.*;

public class CatalogRepository extends SQLiteOpenHelper {
	private static final String TABLE = "codes";

	public CatalogRepository(Context context) {
		// Version 1 of catalog.db; raising this number runs onUpgrade on existing installs.
		super(context, "catalog.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order matters, because query reads the columns by index 0 to 5 in exactly this
		// order.
		db.execSQL("CREATE TABLE codes (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, text TEXT, format TEXT, timestamp INTEGER, favorite INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS codes");
		onCreate(db);
	}

	public void add(CodeModel codeModel) {
		// insert returns the new row id, or -1 when the insert fails, and that value becomes the
		// model's id.
		codeModel.setId(getWritableDatabase().insert(TABLE, null, values(codeModel)));
	}

	public void update(CodeModel codeModel) {
		// Rewrites every column from the model and matches the row by id. Autoincrement ids start
		// at 1, so a model whose id is still 0 matches no row.
		getWritableDatabase().update(TABLE, values(codeModel), "id = ?", new String[]{String.valueOf(codeModel.getId())});
	}

	public void delete(CodeModel codeModel) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(codeModel.getId())});
	}

	public void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}

	public ArrayList<CodeModel> getAll() {
		return query(null, null);
	}

	public CodeModel get(long id) {
		ArrayList<CodeModel> codes = query("id = ?", new String[]{String.valueOf(id)});
		// Returns null when no row has the id, e.g. for -1.
		return codes.isEmpty() ? null : codes.get(0);
	}

	private ArrayList<CodeModel> query(String selection, String[] args) {
		ArrayList<CodeModel> codes = new ArrayList<>();
		// Ties on timestamp are broken by id descending, so of two codes saved in the same
		// millisecond the later insert comes first.
		try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "timestamp DESC, id DESC")) {
			while (cursor.moveToNext())
				codes.add(new CodeModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						BarcodeFormat.valueOf(cursor.getString(3)), cursor.getLong(4), cursor.getInt(5) == 1));
		}
		return codes;
	}

	private static ContentValues values(CodeModel codeModel) {
		ContentValues values = new ContentValues();
		values.put("name", codeModel.getName());
		values.put("text", codeModel.getText());
		values.put("format", codeModel.getBarcodeFormat().name());
		values.put("timestamp", codeModel.getTimestamp());
		// The boolean is stored as 1 or 0, which matches query's comparison with 1.
		values.put("favorite", codeModel.isFavorite());
		return values;
	}
}
