/*
 * PaymentType subtype; its only member is an empty Details object.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class ThreeDsType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
