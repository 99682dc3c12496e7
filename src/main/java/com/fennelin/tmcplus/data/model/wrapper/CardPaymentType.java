/*
 * PaymentType subtype whose own empty Details class hides the inherited one.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

@SuppressWarnings("serial")
public final class CardPaymentType extends PaymentType {
	
	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
		
	}
}
