/*
 * Wraps a payment card object parsed from JSON text and has no getters.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentCard extends JSONObject
{
	public PaymentCard(String jsonString) throws JSONException
	{
		super (jsonString);
	}
}
