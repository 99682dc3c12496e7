/*
 * Wraps one exchange rate entry. The text getters return an empty string for missing fields.
 */
package com.fennelin.tmcplus.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class CurrencyRate extends JSONObject
{
	public CurrencyRate(String jsonString) throws JSONException
	{
		super (jsonString);
	}
	
	public final String getCurrencyCode ()
	{
		return optString("CurrencyCode", "");
	}

    /**
     * Gives NaN rather than null when the rate is missing or is not numeric.
     */
    public final Double getExchangeRate()
    {
        return optDouble("CurrencyExchangeRate");
    }

	public final String getLastUpdated()
	{
		return optString("CurrencyLastUpdated", "");
	}
	
	public final String getCurrencyName()
	{
		return optString("CurrencyName", "");
	}
	
	public final String getCurrencySymbol()
	{
		return optString("CurrencySymbol", "");
	}
}
