/*
 * Wraps one card entry and exposes its emboss name, type and wallets. Cards sort by status code
 * and wallets by available balance.
 */
package com.fennelin.tmcplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardInfo extends JSONObject implements Comparable
{
	public CardInfo()
	{
	}
	
	public CardInfo(String jsonString) throws JSONException
	{
		super(jsonString);
	}
	
	public final String getCardEmbossName ()
	{
		return optString ("CardEmbossName", "");
	}
	
	/**
	 * Builds a fresh list on each call. Each wallet element is reparsed from its text, and a bad
	 * element throws.
	 */
	public final ArrayList<CardWallet> getWallets () throws JSONException
	{
		ArrayList<CardWallet> wallets = new ArrayList<CardWallet>();
		JSONArray walletsArray = optJSONArray("Wallets");
		
		// Skips the loop when Wallets is missing, holds JSON null or is not an array.
		if (walletsArray != null)
		{
			for (int i = 0; i < walletsArray.length(); i++)
			{
				wallets.add (new CardWallet (walletsArray.getString (i)));
			}
		}
		
		return wallets;
	}
	
	public final String getCardType()
	{
		return optString ("CardType", "");
	}
	
	@Override
	public final int compareTo(Object another) {
		int value1 = ((CardInfo)another).optInt("CardStatusCode");
		int value2 = optInt("CardStatusCode");
			
		return value2 - value1;
	}
	
	/**
	 * A non-static inner class, so each wallet is tied to the CardInfo that created it.
	 */
	public final class CardWallet extends JSONObject implements Comparable
	{
		public CardWallet(String jsonString) throws JSONException
		{
			super(jsonString);
		}
		
		public final String getCardCurrency()
		{
			return optString ("CardCurrency", "");
		}

		@Override
		public final int compareTo(Object another) {
			CardWallet otherWallet = (CardWallet)another;
			Double anotherCardAvailBalance = otherWallet.optDouble("CardAvailBalance");
			return anotherCardAvailBalance.compareTo(Double.valueOf(optDouble("CardAvailBalance")));
		}

	}
}
