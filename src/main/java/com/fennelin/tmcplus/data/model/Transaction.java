/*
 * Wraps one transaction and gives its value and its currency code and symbol.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Transaction extends JSONObject
{
	/**
	 * Package-private, so only classes in this package, such as TransactionList, can create
	 * transactions.
	 */
	Transaction(String jsonString) throws JSONException
	{
		super (jsonString);
	}
	
	/**
	 * Gives NaN when TransValue is missing or is not numeric.
	 */
	public final Double getValue() {
		return optDouble ("TransValue");
	}
	
	public final String getCurrencyCode() {
		return optString ("transcurrencyCode", "");
	}

	public final String getCurrencySymbol() {
		return optString ("transcurrencySymbol", "");
	}
}
