/*
 * Final PaymentType subtype that declares an empty Details hiding the parent's.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class LimitType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
