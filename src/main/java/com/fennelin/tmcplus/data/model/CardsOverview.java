/*
 * Wraps an overview object holding account cards, a registered payment card and exchange rates,
 * and turns each into typed wrappers on demand. Each getter builds new objects from the stored
 * JSON, so repeated calls return separate objects.
 */
package com.fennelin.tmcplus.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardsOverview extends JSONObject {
    private static final String TAG = CardsOverview.class.getSimpleName();

    public CardsOverview(String jsonString) throws JSONException {
        super(jsonString);
    }

    public CardsOverview(JSONObject original) throws JSONException {
        super(original.toString());
    }

    /*
        Convenience method for grabbing the AccountCards element content
    */

    public final ArrayList<BasicPayload> getCards() throws JSONException {
        ArrayList<BasicPayload> cards = new ArrayList<BasicPayload>();
        JSONArray cardsArray = optJSONArray("AccountCards");

        // Skips the loop when AccountCards is missing or is not an array. Each element is reparsed
        // into a BasicPayload, and a bad element throws.
        if (cardsArray != null) {
            for (int i = 0; i < cardsArray.length(); i++) {
                cards.add(new BasicPayload(cardsArray.getString(i)));
            }
        }

        return cards;
    }

    public final PaymentCard getRegisteredCard() throws JSONException {
        // The registered card is read as text, so it may be stored as an object or as a string
        // holding one. When the field is missing, the empty text fails to parse and the
        // JSONException reaches the caller.
        return new PaymentCard(optString("RegisteredPaymentCard"));
    }

    /*
        Convenience method for grabbing the currency rates
     */

    public final ArrayList<CurrencyRate> getExchangeRates() throws JSONException {
        JSONArray ratesArray = optJSONArray("ExchangeRates");
        ArrayList<CurrencyRate> currencyRate = new ArrayList<CurrencyRate>();

        // A null check is enough here; a missing ExchangeRates gives an empty list.
        if (ratesArray != null) {
            for (int i = 0; i < ratesArray.length(); i++) {
                currencyRate.add(new CurrencyRate(ratesArray.getString(i)));
            }
        }

        return currencyRate;
    }
}
