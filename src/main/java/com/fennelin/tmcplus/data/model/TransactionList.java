/*
 * Wraps a transaction list object and parses its Transactions field into Transaction objects on
 * each call.
 */
package com.fennelin.tmcplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionList extends JSONObject
{
	public TransactionList(String jsonString) throws JSONException
	{
		super (jsonString);
	}

	public TransactionList(JSONObject original) throws JSONException {
		super (original.toString());
	}
	
	public final ArrayList<Transaction> getTransactions() throws JSONException
	{
		// The field is read as text and reparsed, so it may hold an array or a string containing
		// one. A missing field gives an empty list, and text that is not an array throws.
		String transactions = optString("Transactions", "");
		ArrayList<Transaction> transList = new ArrayList<Transaction>();
		
		if (!transactions.equals("")) {
			JSONArray trans = new JSONArray (transactions);

			for (int i = 0; i < trans.length(); i++) {
				transList.add(new Transaction(trans.getString(i)));
			}
		}
		
		return transList;
	}
}
