/*
 * Writes a text to a named file in the IDSmart service logs directory.
 */
package com.torbedor.idsmart.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.IDSmart;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogWriter {
	
	public static void logD(String tag, String msg) {
		IDSmart.getInstance().getConfiguration();
	}
	
	
	public static void writeLog(String fileName, String text)
	{
		// A null text leaves any existing file untouched.
		if (text == null) return;
		File gpxfile = new File(IDSmart.getInstance().getServiceLogsDir(), fileName);
		try {
			// FileWriter without append mode truncates the file first; I/O errors are printed and
			// swallowed.
			BufferedWriter buf = new BufferedWriter(new FileWriter(gpxfile));
			buf.write(text);
			buf.close();
		} 
		catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
}
