/*
 * Parses a transactions reply. ViewTransactionsResult holds a data block read as TransactionList
 * and a Response read as BaseResponse. getResult and getData log parse errors and return null,
 * while getResponse throws them.
 */
package com.fennelin.tmcplus.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.data.model.TransactionList;

public final class TransactionsResponse extends JSONObject
{
	public TransactionsResponse (String jsonString) throws JSONException
	{
		super(jsonString);
	}

	public final TransactionsResult getResult()
	{
		try {
			// The result is read as text and reparsed, so an object or a string holding one both
			// work. A missing key gives null.
			return new TransactionsResult (optString("ViewTransactionsResult"));
		} 
		catch (JSONException e) 
		{
			ThrowableExtension.printStackTrace(e);
			return null;
		}	
	}
	
	public final class TransactionsResult extends JSONObject
	{
		public TransactionsResult(String jsonString) throws JSONException
		{
			super(jsonString);
		}
		
		public final TransactionList getData()
		{
			try
			{
				// The key here is lowercase "data", unlike the other replies; parse failures and a
				// missing one give null.
				return new TransactionList (getJSONObject("data"));
			}
			catch (JSONException e)
			{
				ThrowableExtension.printStackTrace(e);
				return null;
			}
		}
		
		public final BaseResponse getResponse() throws JSONException {

            return new BaseResponse(optJSONObject("Response"));
        }
	}
}
