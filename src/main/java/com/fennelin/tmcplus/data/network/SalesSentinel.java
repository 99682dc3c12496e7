/*
 * Has no members; implementing it adds no methods to a class.
 */
package com.fennelin.tmcplus.data.network;

public interface SalesSentinel {
}
