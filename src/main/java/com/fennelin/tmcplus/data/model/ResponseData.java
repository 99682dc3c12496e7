/*
 * Holds a copy of a reply's data object, made by serialising and reparsing it.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseData extends JSONObject
{
	public ResponseData(JSONObject original) throws JSONException {
		super (original.toString());
	}
}
