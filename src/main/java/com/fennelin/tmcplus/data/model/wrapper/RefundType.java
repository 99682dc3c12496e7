/*
 * Final PaymentType subtype; its empty Details hides the inherited one.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class RefundType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
