/*
 * Final PaymentType subtype adding an empty Details that hides the parent's.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class TopupType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
		
	}
}
