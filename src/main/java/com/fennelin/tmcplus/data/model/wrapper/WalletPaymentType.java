/*
 * ExtendedPaymentType subtype with no members, so Details refers to ExtendedPaymentType's class.
 */
package com.fennelin.tmcplus.data.model.wrapper;

public final class WalletPaymentType extends ExtendedPaymentType {
	
}
