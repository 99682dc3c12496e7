/*
 * Non-final PaymentType subtype, extended by WalletPaymentType, with its own empty Details.
 */
package com.fennelin.tmcplus.data.model.wrapper;

import org.json.JSONObject;

public class ExtendedPaymentType extends PaymentType
{
	
	@SuppressWarnings("serial")
	public final class Details extends JSONObject
	{
	}
}
