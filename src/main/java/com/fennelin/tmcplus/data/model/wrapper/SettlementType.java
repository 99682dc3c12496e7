/*
 * PaymentType subtype declaring its own empty inner Details object.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class SettlementType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
