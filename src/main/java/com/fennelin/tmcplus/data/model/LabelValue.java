/*
 * Mutable holder for a label, its value and a count, all public and unset until assigned.
 */
package com.fennelin.tmcplus.data.model;

public final class LabelValue {
	
	public String label;
	public String value;
	public int count;
}
