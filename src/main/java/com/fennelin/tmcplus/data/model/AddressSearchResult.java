/*
 * Turns an address search reply into a list of Address objects by reparsing each element of its
 * Results array separately.
 */
package com.fennelin.tmcplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressSearchResult extends JSONObject
{
	public AddressSearchResult(JSONObject original) throws JSONException {
		super (original.toString());
	}
	
	/**
	 * Builds a new list on each call, empty when there are no results. An element that fails to
	 * parse throws.
	 */
	public final ArrayList<Address> getResults() throws JSONException
	{
		JSONArray addresses = optJSONArray("Results");
		ArrayList<Address> addrList = new ArrayList<Address>();
		
		// Skips the loop when Results is missing, JSON null or not an array.
		if(addresses != null)
		{	
			for (int i = 0; i < addresses.length(); i++) {
				addrList.add(new Address(addresses.getString(i)));
			}
		}
		
		return addrList;
	}
}
