/*
 * Parses a passcode register reply. RegisterPasscodeResult holds a Response with a notification
 * message and token, and a Data block read as an Account. The class is not final:
 * PasscodeLoginResponse extends it and reuses its result class under a different key.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.Account;

public class PasscodeRegisterResponse extends JSONObject
{
	public PasscodeRegisterResponse (String jsonString) throws JSONException
	{
		super(jsonString);
	}

	public final PasscodeRegisterResult getResult()
	{
		try {
			// A missing key or unparsable text is logged and gives null.
			return new PasscodeRegisterResult (optString("RegisterPasscodeResult"));
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
			return null;
		}	
	}
	
	public final class PasscodeRegisterResult extends JSONObject
	{
		public PasscodeRegisterResult(String jsonString) throws JSONException
		{
			super(jsonString);
		}
		
		public final PasscodeRegisterStatus getResponse()
		{
			try 
			{
				return new PasscodeRegisterStatus (optJSONObject("Response"));
			}
			catch (JSONException e)
			{
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		
		/**
		 * Unlike getResponse, this throws. getJSONObject fails when Data is missing or is not an
		 * object, and the Account copy is built from Data's text.
		 */
		public final Account getData() throws JSONException 
		{
			return new Account (getJSONObject("Data"));
		}
		
		@SuppressWarnings("serial")
		public final class PasscodeRegisterStatus extends JSONObject
		{
			public PasscodeRegisterStatus(JSONObject original) throws JSONException {
				super(original.toString());
			}

			public final String getNotificationMessage()
			{
				return optString("NotificationMsg", "");
			}
			
			public final String getToken()
			{
				return optString("Token", "");
			}
		}
	}
}
