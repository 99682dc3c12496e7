package com.torbedor.idsmart.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SERVICE_SHORT_DATE_FORMAT_INVERTED = new SimpleDateFormat("dd/MM/yy");
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SERVICE_SHORT_DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SERVICE_DATE_FORMAT_INVERTED = new SimpleDateFormat("dd/MM/yyyy");
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SERVICE_DATE_FORMAT_INVERTED_NOT_FULL = new SimpleDateFormat("MM/yyyy");
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat SERVICE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Null in gives null out.
	 */
	public static String dateToString(Date _date) {
		if (_date != null) {
			return SERVICE_DATE_FORMAT.format(_date);
		}
		return null;
	}

	/**
	 * returns full image path stored on device
	 */
	public static String getRealPathFromURI(Uri contentUri, Context context) {
		// A missing cursor, an empty cursor or a missing DATA column falls back to the URI path.
		final Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			// An empty cursor or missing DATA column (idx -1) would make getString throw.
			final boolean hasRow = cursor.moveToFirst();
			final int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			final String path = hasRow && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
			cursor.close();
			return path;
		}
	}

	public static boolean isEqual(String _a, String _b) {
		if (_a == null) {
			return _b == null;
		} else {
			return _a.equals(_b);
		}
	}

	/**
	 * Check string for being null or white space string. Use String.trim and String.length internally.
	 * @param _value is string to check.
	 * @return true if string is null or white space string, otherwise false.
	 */
	public static boolean isNullOrWhiteSpace(String _value) {
		if (_value == null)
			return true;
		else
			return _value.trim().length() == 0;
	}
	
	/**
	 * Picks the format by length: 8 is "yy-MM-dd", 6 or 7 is "MM/yyyy", anything else is "yyyy-MM-dd".
	 * Lenient parsing may accept odd input.
	 */
	public static Date parseDateString(String dateString) {
		if (TextUtils.isEmpty(dateString)) {
			return null;
		}
		try {
			if (dateString.length() == 8) {
				return SERVICE_SHORT_DATE_FORMAT.parse(dateString);
			} else if (dateString.length() == 6 || dateString.length() == 7) {
				return SERVICE_DATE_FORMAT_INVERTED_NOT_FULL.parse(dateString);
			}else {
				return SERVICE_DATE_FORMAT.parse(dateString);
			}
		} catch (ParseException e) {
            // try alternate format
        }
        // On failure, the fallback is "dd/MM/yy" for length 8 and "dd/MM/yyyy" for everything
        // else, such as "31/12/2020".
        try {	
        	
            if (dateString.length() == 8) {
				return SERVICE_SHORT_DATE_FORMAT_INVERTED.parse(dateString);
			}else {
				return SERVICE_DATE_FORMAT_INVERTED.parse(dateString);
			}        	
        	
        } catch (ParseException e) {
			ThrowableExtension.printStackTrace(e);
        }
        // Null means neither format parsed the string.
        return null;
    }
}
