/*
 * Wraps an account JSON object and reads its id, its passcode flag and its card list, using
 * defaults for missing scalar fields.
 */
package com.fennelin.tmcplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Account extends JSONObject
{
	public Account(String jsonString) throws JSONException
	{
		super (jsonString);
	}

	/**
	 * Copies the given object by serialising it and reparsing the text, so later edits to either
	 * object do not reach the other.
	 */
	public Account(JSONObject original) throws JSONException {
		super (original.toString());
	}
	
	public final ArrayList<CardInfo> getAccountCards () throws JSONException
	{
		ArrayList<CardInfo> accountCards = new ArrayList<CardInfo>();
		JSONArray cardsArray = optJSONArray("AccountCards");
		
		// The loop runs only when AccountCards is an array. Each element is read as text and
		// parsed into its own CardInfo, and a bad element throws out of the method.
		if (cardsArray != null && !optString ("AccountCards").equals("null"))
		{
			for (int i = 0; i < cardsArray.length(); i++)
			{
				accountCards.add (new CardInfo (cardsArray.getString (i)));
			}
		}
		
		return accountCards;
	}
	
	public final String getAccountId ()
	{
		return optString("AccountID", "");
	}
	
	public final Boolean isPassCodeEnabled ()
	{
		return optBoolean("PassCodeEnabled", false);
	}
}
