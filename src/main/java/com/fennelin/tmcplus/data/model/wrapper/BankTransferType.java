/*
 * PaymentType subtype that adds no members and inherits PaymentType's empty Details.
 */
package com.fennelin.tmcplus.data.model.wrapper;

@SuppressWarnings("serial")
public final class BankTransferType extends PaymentType {
}
