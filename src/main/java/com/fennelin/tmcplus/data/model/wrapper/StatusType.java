/*
 * Final PaymentType subtype with an empty Details that hides PaymentType.Details.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class StatusType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
