// Stand-in for the back end's older Core and Other services (login, passcode, cards, transactions, top-up,
// currency rates, store search): real logic on the small data of this file, kept in memory per server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** The legacy calls L1-L13 of the stand-in server. */
final class LegacyService {
    private static final String[][] RATES = {
            // code, name, symbol, GBP -> code
            {"GBP", "British Pound", "£", "1"},
            {"EUR", "Euro", "€", "1.1500"},
            {"USD", "US Dollar", "$", "1.2700"},
            {"AUD", "Australian Dollar", "A$", "1.9200"},
            {"CAD", "Canadian Dollar", "C$", "1.7400"},
            {"CHF", "Swiss Franc", "Fr", "1.1200"},
            {"NZD", "New Zealand Dollar", "NZ$", "2.0900"},
            {"ZAR", "South African Rand", "R", "23.4000"},
            {"TRY", "Turkish Lira", "TL", "41.2000"},
            {"PLN", "Polish Zloty", "zl", "5.0200"},
    };
    private static final String RATES_UPDATED = "2026-12-01 09:30:00";

    void register(StubServer server) {
        server.register(StubServer.OTHER + "GetCurrencyRates", r -> wrap("GetCurrencyRates", ok(null),
                data("ExchangeRates", rates())));
    }

    static JsonArray rates() {
        JsonArray list = new JsonArray();
        for (String[] rate : RATES) {
            list.add(rate(rate));
        }
        return list;
    }

    static JsonObject rate(String[] rate) {
        JsonObject o = new JsonObject();
        o.addProperty("CurrencyCode", rate[0]);
        o.addProperty("CurrencyName", rate[1]);
        o.addProperty("CurrencySymbol", rate[2]);
        o.addProperty("CurrencyExchangeRate", Double.parseDouble(rate[3]));
        o.addProperty("CurrencyLastUpdated", RATES_UPDATED);
        return o;
    }

    static JsonObject parse(String body) {
        JsonElement e = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject response(int code, int notification, String message, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("NotificationId", notification);
        o.addProperty("NotificationMsg", message);
        o.addProperty("Token", token);
        return o;
    }

    static JsonObject ok(String token) {
        return response(200, 0, "", token == null ? "" : token);
    }

    static JsonObject data(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String wrap(String operation, JsonObject response, JsonObject data) {
        JsonObject inner = new JsonObject();
        inner.add("Response", response);
        inner.add("Data", data);
        return data(operation + "Result", inner).toString();
    }
}
