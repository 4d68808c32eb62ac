/*
 * One saved code: its name, text and barcode format, a creation timestamp, a favourite flag and a
 * database id. Format and timestamp are fixed. The id is set after insertion, and name, text and
 * favourite can change. getData and getIcon parse the text again on every call; nothing is cached.
 */
package com.qr.barcode.scanner.models.code;

import com.google.zxing.*;
import com.qr.barcode.scanner.*;
import com.qr.barcode.scanner.models.*;

public class CodeModel implements CodeListModel {
	private long id;
	private String name;
	private String text;
	private final BarcodeFormat barcodeFormat;
	private final long timestamp;
	private boolean favorite;

	public CodeModel(long id, String name, String text, BarcodeFormat barcodeFormat, long timestamp, boolean favorite) {
		this.id = id;
		this.name = name;
		this.text = text;
		this.barcodeFormat = barcodeFormat;
		this.timestamp = timestamp;
		this.favorite = favorite;
	}

	public long getId() {
		return id;
	}

	/**
	 * CatalogRepository.add writes the new row id here, and update and delete find the row by it.
	 */
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public BarcodeFormat getBarcodeFormat() {
		return barcodeFormat;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public Data getData() {
		return Data.parse(text, barcodeFormat);
	}

	@Override
	public int getIcon() {
		// Any format other than QR gets the generic barcode icon without parsing. QR text picks
		// its icon by what zxing reads it as: a web address gives ic_type_url, and anything
		// unrecognised gives the text icon.
		if (barcodeFormat != BarcodeFormat.QR_CODE)
			return R.drawable.ic_type_barcode;
		// Parses the text on each call, so binding a history list parses every QR row afresh.
		switch (getData().result.getType()) {
			case URI:
				return R.drawable.ic_type_url;
			case ADDRESSBOOK:
				return R.drawable.ic_type_contact;
			case EMAIL_ADDRESS:
				return R.drawable.ic_type_mail;
			case SMS:
				return R.drawable.ic_type_message;
			case GEO:
				return R.drawable.ic_type_gps;
			case TEL:
				return R.drawable.ic_type_phone;
			case CALENDAR:
				return R.drawable.ic_type_calendar;
			case WIFI:
				return R.drawable.ic_type_wifi;
			default:
				return R.drawable.ic_type_text;
		}
	}
}
