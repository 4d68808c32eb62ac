/*
 * Formats a millisecond timestamp as a medium date and a short time, in the default locale and
 * time zone.
 */
package com.qr.barcode.scanner.utils;

import java.text.*;
import java.util.*;

public class TimeUtils {
	public static String convertToString(long timestamp) {
		return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timestamp));
	}
}
