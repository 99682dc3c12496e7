package com.torbedor.idsmart.util;

import com.torbedor.idsmart.IDSmart;
import android.graphics.Bitmap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Util functions for reading and writing files
 * 
 */
public class IOUtils {

	/**
	 * Get whole file content in single byte array.
	 * Can be used only for small files.
	 * 
	 * @param _file Must point to exist file on FS.
	 * @return Will never return NULL otherwise exception.
	 * @throws IOException
	 */
	public static byte[] readFileContent(File _file) throws IOException {
		// The cast truncates lengths above Integer.MAX_VALUE, and a missing file gives length 0,
		// so an empty array is allocated before the open fails.
		byte[] content = new byte[(int)_file.length()];
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(_file);
			// A single read may return fewer bytes than requested; the result is not checked, so
			// the tail can stay zero.
			fs.read(content);
		}
		finally {
			if (fs != null)
				fs.close();
		}
		return content;
	}

	/**
	 * Get whole stream content as string.
	 * 
	 * @param _stream Input stream.
	 * @return string representation of stream data.
	 * @throws IOException
	 */
	public static String toString(InputStream _stream) throws IOException {
		BufferedReader breader = new BufferedReader(new InputStreamReader(_stream));
		String line;
		StringBuilder builder = new StringBuilder();
		while ((line = breader.readLine()) != null) {
		   // Every line, including the last, ends with "\n", and original "\r\n" endings become
		   // "\n".
		   builder.append(line).append("\n");
		}
		breader.close();
		return builder.toString();
	}

	/**
	 * Writes bitmap to file as JPEG with quality 80.
	 * @throws FileNotFoundException
	 */
	public static void writeToFile(Bitmap _bitmap, File _file) throws FileNotFoundException {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(_file);
			// The boolean result of compress is ignored, so a failed encode leaves an empty or
			// partial file without an error.
			_bitmap.compress(Bitmap.CompressFormat.JPEG, IDSmart.DEFAULT_JPEG_IMAGE_QUALITY, out);
		}
		finally {
			if (out != null) {
				try {
					out.close();
				}
				catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
	}
	
	/**
	 * Write byte array to file.
	 */
	public static void writeToFile(byte[] _data, File _file) {
		FileOutputStream fstream = null;
		try {
			// IO errors are only printed; the caller cannot tell whether the write succeeded.
			fstream = new FileOutputStream(_file);
			fstream.write(_data);
			fstream.flush();
		}
		catch(IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
		finally {
			if (fstream != null) {
				try {
					fstream.close();
				}
				catch (IOException e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
		}
	}    
}
