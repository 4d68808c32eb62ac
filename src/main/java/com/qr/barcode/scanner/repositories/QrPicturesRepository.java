/*
 * Renders a code's text to a black-and-white bitmap with zxing, and saves bitmaps as PNG images in
 * the shared Pictures collection.
 */
package com.qr.barcode.scanner.repositories;

import android.content.*;
import android.graphics.*;
import android.os.*;
import android.provider.*;

import com.google.zxing.*;
import com.google.zxing.common.*;

import java.io.*;

public class QrPicturesRepository {
	/**
	 * @throws IllegalArgumentException when the format refuses the text
	 */
	public Bitmap getBitmap(String text, BarcodeFormat format) throws WriterException {
		// 512 by 512 is the size requested. Width and height are then read back from the matrix
		// rather than assumed.
		BitMatrix matrix = new MultiFormatWriter().encode(text, format, 512, 512);
		int width = matrix.getWidth();
		int[] pixels = new int[width * matrix.getHeight()];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = matrix.get(i % width, i / width) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, width, matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}

	public void saveImage(ContentResolver resolver, Bitmap bitmap, String name) throws IOException {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// MediaStore's RELATIVE_PATH column exists from Android 10 on.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
		try (OutputStream stream = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}
}
