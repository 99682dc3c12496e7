package com.fennelin.tmcplus.data.model;

/**
 * What the top-up screens ask for: the card to top up, the amount in GBP with its CVV, and for a new
 * payment card its number and expiry ("MM", "yy").
 */
public class TopUpRequest {
    public long cardId;
    /**
     * Boxed so an amount never set stays null and is left out of the request body.
     */
    public Double amount;
    public String cvv;
    public String accountId;
    public String cardType;
    public String cardCurrency;
    /**
     * Null for a registered card, so card number and expiry are then left out of the body.
     */
    public String cardNumber;
    public String expiryMonth;
    public String expiryYear;
}
