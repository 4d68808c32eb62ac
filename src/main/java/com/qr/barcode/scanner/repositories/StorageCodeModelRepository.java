/*
 * Converts saved codes to plain text blocks and to CSV with a header row, reads such a CSV back
 * from a content URI, and writes a string to a file in app storage. toCsv and readCsv use the same
 * column names, so a file written by one reads back with the other, minus the ids.
 */
package com.qr.barcode.scanner.repositories;

import android.content.*;
import android.net.*;

import com.google.zxing.BarcodeFormat;
import com.qr.barcode.scanner.models.code.*;

import org.apache.commons.csv.*;

import java.io.*;
import java.util.*;

public class StorageCodeModelRepository {
	private final Context context;

	public StorageCodeModelRepository(Context context) {
		this.context = context;
	}

	public String toTxt(List<CodeModel> codes) {
		StringBuilder txt = new StringBuilder();
		for (CodeModel codeModel : codes)
			txt.append(codeModel.getName()).append('\n').append(codeModel.getText()).append("\n\n");
		return txt.toString();
	}

	public String toCsv(List<CodeModel> codes) {
		StringBuilder csv = new StringBuilder();
		try (CSVPrinter printer = new CSVPrinter(csv, CSVFormat.DEFAULT.builder().setHeader("name", "text", "format", "timestamp", "favorite").get())) {
			for (CodeModel codeModel : codes)
				printer.printRecord(codeModel.getName(), codeModel.getText(), codeModel.getBarcodeFormat(), codeModel.getTimestamp(), codeModel.isFavorite());
		} catch (IOException e) {
			// Rewrapped so that callers do not have to handle IOException.
			throw new UncheckedIOException(e);
		}
		return csv.toString();
	}

	/**
	 * @return the codes of the rows that toCsv writes; other rows are passed over
	 */
	public List<CodeModel> readCsv(Uri uri) throws IOException {
		List<CodeModel> codes = new ArrayList<>();
		try (Reader reader = new InputStreamReader(context.getContentResolver().openInputStream(uri))) {
			// setHeader() with no names takes the column names from the file's first row, so the
			// columns may come in any order.
			for (CSVRecord record : CSVFormat.DEFAULT.builder().setHeader().get().parse(reader)) {
				// A row that lacks a column or holds a bad format or timestamp throws and is
				// skipped. Boolean.parseBoolean never throws, and it reads anything other than
				// true as false.
				try {
					// Id 0 marks the code as not yet stored; it gets a real id only when passed to
					// CatalogRepository.add.
					codes.add(new CodeModel(0, record.get("name"), record.get("text"), BarcodeFormat.valueOf(record.get("format")),
							Long.parseLong(record.get("timestamp")), Boolean.parseBoolean(record.get("favorite"))));
				} catch (RuntimeException ignore) {
				}
			}
		}
		return codes;
	}

	/**
	 * @return the written file's path, or why it could not be written
	 */
	public String export(String content, String extension) {
		// getExternalFilesDir(null) is the app's own folder on external storage, so writing there
		// needs no storage permission.
		File folder = new File(context.getExternalFilesDir(null), "export");
		// The result of mkdirs is not checked; a folder that could not be made shows up as the
		// FileWriter's IOException.
		folder.mkdirs();
		// The current milliseconds keep successive exports from overwriting each other, e.g.
		// codes_ followed by the time and .csv.
		File file = new File(folder, "codes_" + System.currentTimeMillis() + "." + extension);
		try (Writer writer = new FileWriter(file)) {
			writer.write(content);
			return file.getPath();
		} catch (IOException e) {
			return e.getMessage();
		}
	}
}
