/*
 * Wraps one address result object. Each getter returns an empty string when its field is missing.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Address extends JSONObject
{
	public Address(String jsonString) throws JSONException
	{
		super (jsonString);
	}
	
	public final String getTitle()
	{
		return optString("Title", "");
	}

	public final String getAddressLine1()
	{
		return optString("Add1", "");
	}
	
	public final String getPostCode()
	{
		return optString("PostCode", "");
	}
}
