/*
 * Turns a CodeModel into a JSON string of six keys and back, so a code can travel as one string
 * argument; import needs every key that export writes.
 */
package com.qr.barcode.scanner.utils;

import com.google.zxing.*;
import com.qr.barcode.scanner.models.code.*;

import org.json.*;

public class JSONManager {
	public static String exportToJSON(CodeModel codeModel) {
		try {
			return new JSONObject()
					.put("id", codeModel.getId())
					.put("name", codeModel.getName())
					.put("text", codeModel.getText())
					.put("format", codeModel.getBarcodeFormat().name())
					.put("timestamp", codeModel.getTimestamp())
					.put("favorite", codeModel.isFavorite())
					.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static CodeModel importFromJSON(String json) {
		try {
			// Android's JSONObject methods declare the checked JSONException, so both directions
			// rethrow it as IllegalArgumentException. An unknown format name fails in
			// BarcodeFormat.valueOf with that same type.
			JSONObject object = new JSONObject(json);
			return new CodeModel(object.getLong("id"), object.getString("name"), object.getString("text"),
					BarcodeFormat.valueOf(object.getString("format")), object.getLong("timestamp"), object.getBoolean("favorite"));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
