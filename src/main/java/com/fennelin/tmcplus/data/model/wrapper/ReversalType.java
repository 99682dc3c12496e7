/*
 * Final PaymentType subtype whose empty Details replaces the parent's by hiding it.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class ReversalType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
