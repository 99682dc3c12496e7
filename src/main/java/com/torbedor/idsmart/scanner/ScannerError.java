/*
 * Pairs an integer status code with a message and carries it between components as a Parcelable.
 * The scanner flow attaches one to both its success broadcast (NONE) and its error broadcast
 * (GENERAL).
 */
package com.torbedor.idsmart.scanner;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannerError implements Parcelable {

	public static final int NONE = 0;
	public static final int GENERAL = 1;
	/**
	 * Codes 2 to 6 are deprecated; in the shown code only NONE and GENERAL are ever created.
	 */
	@Deprecated
	public static final int TIMEOUT = 2;
	@Deprecated
	public static final int CONNECTION = 3;
	@Deprecated
	public static final int SOAP = 4;
	@Deprecated
	public static final int XML = 5;
	@Deprecated
	public static final int NOT_RECOGNISED = 6;

	public final int code;
	public final String message;
	
	public ScannerError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Reads the code first and then the message, the same order writeToParcel writes them;
	 * changing one order without the other swaps the fields.
	 */
	public ScannerError(Parcel parcel) {
		code = parcel.readInt();
		message = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(code);
		out.writeString(message);
	}

	public static final Parcelable.Creator<ScannerError> CREATOR
			= new Parcelable.Creator<ScannerError>() {

		@Override
		public ScannerError createFromParcel(Parcel in) {
			return new ScannerError(in);
		}

		@Override
		public ScannerError[] newArray(int size) {
			return new ScannerError[size];
		}
	};
}
