/*
 * Base JSON object for the payment kinds, with an empty inner Details class.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public class PaymentType extends JSONObject {
	
	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
