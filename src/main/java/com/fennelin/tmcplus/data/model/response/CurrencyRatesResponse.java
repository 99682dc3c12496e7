/*
 * Parses a currency rates reply in layers: the outer object yields GetCurrencyRatesResult, which
 * yields a Response status and a Data block. Each getter parses afresh, logs any JSONException and
 * returns null instead of throwing, so each level can be null.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.ResponseData;

public final class CurrencyRatesResponse extends JSONObject
{
	public CurrencyRatesResponse (String jsonString) throws JSONException
	{
		super(jsonString);
	}

	public final CurrencyRatesResult getResult()
	{
		try {
			// The result is read as text and reparsed, so it may be an object or a string holding
			// one. A missing key leaves empty text that fails to parse, giving null.
			return new CurrencyRatesResult (optString("GetCurrencyRatesResult"));
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
			return null;
		}	
	}
	
	public final class CurrencyRatesResult extends JSONObject
	{
		public CurrencyRatesResult(String jsonString) throws JSONException
		{
			super(jsonString);
		}
		
		public final ResponseStatus getResponse()
		{
			try 
			{
				return new ResponseStatus (optJSONObject("Response"));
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
		public final ResponseData getData()
		{
			try
			{
				return new ResponseData (getJSONObject("Data"));
			}
			catch (JSONException e)
			{
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		
		@SuppressWarnings("serial")
		public final class ResponseStatus extends JSONObject
		{
			public ResponseStatus(JSONObject original) throws JSONException {
				super(original.toString());
			}
		}
	}
}
