/*
 * PaymentType subtype that only adds its own empty Details class.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class RegistrationType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
