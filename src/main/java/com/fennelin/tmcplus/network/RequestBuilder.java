package com.fennelin.tmcplus.network;

import android.support.v4.app.FragmentActivity;

import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.auth.PasscodeEnableCallback;
import com.fennelin.tmcplus.auth.TopUpCallback2;
import com.fennelin.tmcplus.data.model.TopUpRequest;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bodies of the older service calls: flat JSON objects. Every body carries the device's "UDID"; the
 * calls after login also carry the session "Token" and "AccountID" that the callbacks saved.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /** LoginFull: the card and its holder's date of birth; resetPasscode "Y" starts a passcode reset. */
    public static JSONObject build(String dateOfBirth, String cardNumber, String resetPasscode) {
        // No session here: login is what produces the Token and AccountID.
        return body(false, "CardNumber", cardNumber, "DateOfBirth", dateOfBirth, "ResetPasscode", resetPasscode);
    }

    /** RegisterPasscode. */
    public static JSONObject buildPasscodeRequest(String passcode) {
        return body(true, "Passcode", passcode);
    }

    /** LoginWithPasscode, sent at once; the passcode was typed, or read back after a fingerprint. */
    public static BackgroundTask<String, Integer, String> checkPasscode(FragmentActivity activity, String passcode,
            boolean fromFingerprint) {
        return manager().sendRequest(activity, ServiceUrls.getLoginWithPasscodeUrl(),
                body(true, "Passcode", passcode).toString(), new PasscodeEnableCallback(activity, passcode, fromFingerprint));
    }

    /** TopupInitial, sent at once: the limits, rate and registered payment card for a top-up of the card. */
    public static BackgroundTask<String, Integer, String> buildTopUpRequest(FragmentActivity activity, long cardId,
            String cardType, String currency, String accountId) {
        // The AccountID argument overwrites the saved one that body() puts first; a null accountId
        // leaves the saved one in place.
        JSONObject body = body(true, "CardID", cardId, "CardType", cardType, "CardCurrency", currency,
                "AccountID", accountId);
        return manager().sendRequest(activity, ServiceUrls.getTopupInitialUrl(), body.toString(),
                new TopUpCallback2(activity));
    }

    /** TopupInitial again, for another wallet currency inside the top-up screens. */
    public static BackgroundTask<String, Integer, String> requestCardDetails(FragmentActivity activity, long cardId,
            String cardType, String currency, String accountId) {
        return buildTopUpRequest(activity, cardId, cardType, currency, accountId);
    }

    /** TopupCardRefresh. */
    public static JSONObject buildCardRefreshParams(long cardId, String accountId) {
        return body(true, "CardID", cardId, "AccountID", accountId);
    }

    /** ViewTransactions. */
    public static JSONObject buildTransactionsParams(FragmentActivity activity, long cardId) {
        return body(true, "CardID", cardId);
    }

    /** TopupChk3DSecureEnrollmentStep1 (registered card) and Step1a (new card: number and expiry set). */
    public static JSONObject buildTopUpBody(TopUpRequest request) {
        // Null fields are left out: card number and expiry for a registered card, and an amount
        // never set. CardID is a long, so it is always sent, as 0 when unset.
        return body(true, "CardID", request.cardId, "AccountID", request.accountId, "CardType", request.cardType,
                "CardCurrency", request.cardCurrency, "Amount", request.amount, "CVV", request.cvv,
                "CardNumber", request.cardNumber, "ExpiryMonth", request.expiryMonth, "ExpiryYear", request.expiryYear);
    }

    /** TopupAuthSettleAndConfirmStep2: the bank's answer to the 3-D Secure page for the saved order. */
    public static JSONObject buildSettleBody(FragmentActivity activity, long cardId, String paRes) {
        // The order number is read from preferences, where an earlier step of the top-up saved it.
        return body(true, "CardID", cardId, "OrderNumber", preference("KEY_ORDER_NUMBER"), "PaRes", paRes);
    }

    /** TopupCheckOrderStatusStep3 for the saved order. */
    public static JSONObject buildCardBody(FragmentActivity activity, long cardId) {
        return body(true, "CardID", cardId, "OrderNumber", preference("KEY_ORDER_NUMBER"),
                "OrderToken", preference("KEY_ORDER_TOKEN"));
    }

    /** GetCurrencyRates. */
    public static JSONObject buildRequest() {
        return body(false);
    }

    /** SearchbyAddress. */
    public static JSONObject addressRequest(String searchText, int searchType) {
        return body(false, "SearchText", searchText, "SearchType", searchType);
    }

    /** SearchbyLatLon. */
    public static JSONObject latLngRequest(double lat, double lng, int searchType) {
        return body(false, "Lat", lat, "Long", lng, "SearchType", searchType);
    }

    private static RequestManager manager() {
        // One RequestManager held by the application serves every call.
        return TmcPlusApplication.getInstance().appManager;
    }

    private static String preference(String key) {
        return AppHelper.getStringPreference(TmcPlusApplication.getInstance(), key);
    }

    /** The UDID, the session when asked, then the given key/value pairs (null values left out). */
    private static JSONObject body(boolean session, Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            // UDID goes in first on every body, with or without a session.
            body.put("UDID", DeviceInfo.getUdid());
            if (session) {
                // The session keys go in before the pairs, so a pair with the same key replaces
                // them.
                body.put("Token", preference("KEY_TOKEN"));
                body.put("AccountID", preference("KEY_ACCOUNT_ID"));
            }
            // Pairs alternate key, value. An odd count throws ArrayIndexOutOfBoundsException and a
            // non-String key throws ClassCastException; neither is caught here.
            for (int i = 0; i < pairs.length; i += 2) {
                body.putOpt((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // Only logged: a JSONException, such as a NaN or infinite double that JSONObject
            // rejects, leaves a body without the failing key and every key after it, and that body
            // is still returned.
            e.printStackTrace();
        }
        return body;
    }
}
