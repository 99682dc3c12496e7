/*
 * PaymentType subtype whose own empty Details hides the inherited class.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public final class TransferType extends PaymentType {

	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
