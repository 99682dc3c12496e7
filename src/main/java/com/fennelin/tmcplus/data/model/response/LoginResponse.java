/*
 * Parses a login reply in layers: LoginFullResult, then its Response status and its Data block,
 * each wrapped in its own inner class. The getters log a JSONException and return null rather than
 * throw, so each level can be null.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class LoginResponse extends JSONObject
{
	public LoginResponse (String jsonString) throws JSONException
	{
		super(jsonString);
	}

	public final LoginResult getResult()
	{
		try {
			// The result is read as text and reparsed, so an object or a string holding one both
			// work. A missing key gives null.
			return new LoginResult (optString("LoginFullResult"));
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
			return null;
		}	
	}
	
	public final class LoginResult extends JSONObject
	{
		public LoginResult(String jsonString) throws JSONException
		{
			super(jsonString);
		}
		
		public final LoginResponseStatus getResponse()
		{
			try 
			{
				return new LoginResponseStatus (optJSONObject("Response"));
			}
			catch (JSONException e)
			{
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		
		/**
		 * Parse failures and a missing Data give null.
		 */
		public final LoginData getData()
		{
			try
			{
				return new LoginData (getJSONObject("Data"));
			}
			catch (JSONException e)
			{
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		
		@SuppressWarnings("serial")
		public final class LoginResponseStatus extends JSONObject
		{
			/**
			 * Package-private constructor, so only code in this package builds these status
			 * objects.
			 */
			LoginResponseStatus(JSONObject original) throws JSONException {
				super(original.toString());
			}
		}
		
		@SuppressWarnings("serial")
		public final class LoginData extends JSONObject
		{
			public LoginData(JSONObject original) throws JSONException {
				super(original.toString());
			}
		}		
	}
}
