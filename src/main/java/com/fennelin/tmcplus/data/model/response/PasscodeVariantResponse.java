/*
 * Reply that inherits the BaseResponse token and message getters and adds an empty inner Details
 * object parsed from text. Details instances need an enclosing reply.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasscodeVariantResponse extends BaseResponse
{

	public PasscodeVariantResponse(String jsonString) throws JSONException {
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
