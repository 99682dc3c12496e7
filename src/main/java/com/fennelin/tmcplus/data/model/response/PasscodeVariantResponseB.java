/*
 * Same shape as PasscodeVariantResponse: it inherits the token and message getters and adds an
 * empty inner Details object built from JSON text.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasscodeVariantResponseB extends BaseResponse
{
	public PasscodeVariantResponseB(String jsonString) throws JSONException {
		super(jsonString);
	}
	
	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
		public Details(String jsonString) throws JSONException
		{
			super(jsonString);
		}
}
}
