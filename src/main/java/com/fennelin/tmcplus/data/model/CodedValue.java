/*
 * Holds a text value with an optional numeric code. Kind is 0 when a code was given and 1 for
 * plain text, which gets code 0.
 */
package com.fennelin.tmcplus.data.model;

public final class CodedValue {
	public int code;
	public String text;
	public int kind;
	
	public CodedValue(String text, int code) {
		this.text = text;
		this.kind = 0;	// mapped
		this.code = code;
	}
	
	public CodedValue(String text) {
		this.text = text;
		this.kind = 1;	// text
		this.code = 0;
	}
	
}
