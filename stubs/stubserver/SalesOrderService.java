// Stand-in for the back end's Sales service, second part of the card application (GetQuotes, ThreedSecureCheck,
// ConfirmOrder) and for the card issuer's 3-D Secure page. Real logic on the small data of this file, in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.YearMonth;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntPredicate;

/**
 * The order calls of the card application, on the applications and tokens of {@link SalesService}.
 * <ul>
 * <li>GetQuotes: GBP to the currency at {@link #RATES} (DailyRate), and a better PromoRate for a code of
 * {@link #PROMOS} (an unknown code 752); the amount is GBP, or the currency's when IsFXAmountRequest; an unknown
 * currency or a GBP amount outside the AppInit limits 753.</li>
 * <li>ThreedSecureCheck: the card must pass Luhn (762) and not be expired (763); it opens an order, enrolled in
 * 3-D Secure when {@link #CARDS} says so, with the issuer's page at /acs/sales.</li>
 * <li>/acs/sales: asks for the card's 3-D Secure password and posts the signed answer (PaRes) to the TermUrl.</li>
 * <li>ConfirmOrder: the order number, 3-D Secure id, card and amount must be the order's, and the CVV the card's
 * (773); an enrolled order needs a PaRes that says yes (else 774 declined); a card without funds is declined
 * and may be tried again with another card (772); otherwise 771 confirmed.</li>
 * </ul>
 */
final class SalesOrderService {
    /** GBP -> currency, per unit. */
    static final Map<String, Double> RATES = Map.of("GBP", 1.0, "EUR", 1.15, "USD", 1.27, "AUD", 1.92,
            "CAD", 1.73, "CHF", 1.11, "NZD", 2.08, "ZAR", 23.5, "TRY", 41.0, "PLN", 5.05);
    /** Promo code -> its bonus on the daily rate. */
    static final Map<String, Double> PROMOS = Map.of("HOLIDAY", 0.03);
    /** Card number -> CVV, 3-D Secure enrolled (Y/N), 3-D Secure password, funds (GBP). */
    static final Map<String, String[]> CARDS = Map.of(
            "4111111111111111", new String[]{"123", "Y", "1234", "5000"},
            "5555555555554444", new String[]{"321", "N", "", "5000"},
            "4000000000000002", new String[]{"456", "N", "", "10"});

    private final SalesService sales;
    private final String secret = UUID.randomUUID().toString();
    /** Order number -> order. */
    private final Map<String, Order> orders = new ConcurrentHashMap<>();

    private static final class Order {
        String number;
        String requestId;
        String pan;
        String expiry;
        double amount;
        boolean enrolled;
    }

    SalesOrderService(SalesService sales) {
        this.sales = sales;
    }

    void register(StubServer server) {
        server.register(StubServer.SALES + "GetQuotes", r -> answer("GetQuotesResult", r, c -> c == 751 || c == 752,
                this::quotes));
        server.register(StubServer.SALES + "ThreedSecureCheck", r -> answer("ThreeDSecureCheckResult", r,
                c -> c == 761, (p, d) -> check(p, d, r.header("Host"))));
        server.register(StubServer.SALES + "ConfirmOrder", r -> answer("ConfirmOrderResult", r,
                c -> c != 771 && c != 774, this::confirm));
        server.register("/acs/sales", r -> challenge(r.form()));
        server.register("/acs/sales/check", r -> authenticate(r.form()));
    }

    /** As {@link SalesService#answer}, the token changing only on the codes the app stores it after. */
    private String answer(String wrapper, StubServer.Request request, IntPredicate stored, SalesService.Call call) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject header = body.has("Data") ? body.getAsJsonObject("Data") : new JsonObject();
        JsonObject params = body.has("Params") ? body.getAsJsonObject("Params") : new JsonObject();
        String applicationId = SalesService.text(params, "ApplicationID");
        JsonObject data = new JsonObject();
        data.addProperty("ApplicationID", applicationId);
        String token = applicationId == null ? null : sales.tokens.get(applicationId);
        if (token == null) {
            return SalesService.envelope(wrapper, null, 703, "This application is unknown. Please start again.", data);
        }
        if (!token.equals(SalesService.text(header, "Token"))) {
            return SalesService.envelope(wrapper, token, 701, "Your session has expired. Please start again.", data);
        }
        Object[] result = call.run(params, data);
        if (stored.test((Integer) result[0])) {
            token = UUID.randomUUID().toString();
            sales.tokens.put(applicationId, token);
        }
        return SalesService.envelope(wrapper, token, (Integer) result[0], (String) result[1], data);
    }

    private Object[] quotes(JsonObject params, JsonObject data) {
        String currency = String.valueOf(SalesService.text(params, "CurrencyCode"));
        String promo = SalesService.text(params, "PromoCode");
        Double rate = RATES.get(currency);
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(SalesService.text(params, "Amount")));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (rate == null || amount <= 0) {
            return new Object[]{753, "Please enter an amount in a currency we offer."};
        }
        if (promo != null && !PROMOS.containsKey(promo.trim().toUpperCase(Locale.UK))) {
            return new Object[]{752, "Sorry, this promo code is not valid."};
        }
        boolean fxAmount = params.has("IsFXAmountRequest") && params.get("IsFXAmountRequest").getAsBoolean();
        JsonArray quotes = new JsonArray();
        quotes.add(quote(amount, fxAmount, rate, "DailyRate"));
        JsonObject product = new JsonObject();
        if (promo != null) {
            quotes.add(quote(amount, fxAmount, rate * (1 + PROMOS.get(promo.trim().toUpperCase(Locale.UK))), "PromoRate"));
            JsonObject promotion = new JsonObject();
            promotion.addProperty("PromoCode", promo.trim().toUpperCase(Locale.UK));
            product.add("Promo", promotion);
        }
        double base = Double.parseDouble(quotes.get(quotes.size() - 1).getAsJsonObject().get("BaseAmount").getAsString());
        for (String[] c : SalesService.CURRENCIES) {
            if ("GBP".equals(c[0]) && base > Double.parseDouble(c[4])) {
                return new Object[]{753, "The most you can load is £" + c[4] + "."};
            }
        }
        product.addProperty("RequestedAmount", money(amount));
        product.addProperty("FXCurrency", currency);
        JsonObject quoteList = new JsonObject();
        quoteList.add("Quote", quotes);
        product.add("Quotes", quoteList);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject productList = new JsonObject();
        productList.add("Product", products);
        data.add("Products", productList);
        return new Object[]{751, "Here is your quote."};
    }

    private static JsonObject quote(double amount, boolean fxAmount, double rate, String rateType) {
        JsonObject quote = new JsonObject();
        quote.addProperty("BaseAmount", money(fxAmount ? amount / rate : amount));
        quote.addProperty("FXAmount", money(fxAmount ? amount : amount * rate));
        quote.addProperty("ProductFee", "0.00");
        quote.addProperty("ExchangeRate", String.format(Locale.ROOT, "%.4f", rate));
        quote.addProperty("RateType", rateType);
        quote.addProperty("QuoteType", "RequestedQuote");
        return quote;
    }

    private Object[] check(JsonObject params, JsonObject data, String host) {
        String pan = String.valueOf(SalesService.text(params, "FundCrdPAN"));
        YearMonth expiry;
        double amount;
        try {
            expiry = YearMonth.of(2000 + Integer.parseInt(SalesService.text(params, "ExpiryYr")),
                    Integer.parseInt(SalesService.text(params, "ExpiryMon")));
            amount = Double.parseDouble(SalesService.text(params, "AmountGBP"));
        } catch (RuntimeException e) {
            return new Object[]{762, "Please check your card details."};
        }
        if (!luhn(pan) || amount <= 0) {
            return new Object[]{762, "Please check your card details."};
        }
        if (expiry.isBefore(YearMonth.now())) {
            return new Object[]{763, "This card has expired."};
        }
        Order order = new Order();
        order.number = "ORD" + (100000 + orders.size());
        order.requestId = UUID.randomUUID().toString();
        order.pan = pan;
        order.expiry = expiry.toString();
        order.amount = amount;
        order.enrolled = CARDS.containsKey(pan) && "Y".equals(CARDS.get(pan)[1]);
        orders.put(order.number, order);
        data.addProperty("Enrolled", order.enrolled ? "Y" : "N");
        data.addProperty("ACSUrl", order.enrolled ? "http://" + host + "/acs/sales" : "");
        // The Pareq sent to the issuer's page is just the order's request id, not the
        // Base64-encoded, compressed XML message that 3-D Secure 1.0 defines; the /acs/sales pages
        // look the order up by this id.
        data.addProperty("Pareq", order.enrolled ? order.requestId : "");
        data.addProperty("threeDSecureRequestID", order.requestId);
        data.addProperty("OrderNumber", order.number);
        return new Object[]{761, "Checking your card."};
    }

    private Object[] confirm(JsonObject params, JsonObject data) {
        JsonObject orderJson = params.has("Order") ? params.getAsJsonObject("Order") : new JsonObject();
        JsonObject summary = orderJson.has("Summary") ? orderJson.getAsJsonObject("Summary") : new JsonObject();
        JsonObject card = orderJson.has("CardPayment") ? orderJson.getAsJsonObject("CardPayment") : new JsonObject();
        Order order = orders.get(String.valueOf(SalesService.text(summary, "OrderNumber")));
        String pan = SalesService.text(card, "FundCrdPAN");
        String[] known = CARDS.get(pan);
        String expiry;
        double amount;
        try {
            expiry = YearMonth.of(2000 + Integer.parseInt(SalesService.text(card, "ExpiryYr")),
                    Integer.parseInt(SalesService.text(card, "ExpiryMon"))).toString();
            amount = Double.parseDouble(SalesService.text(summary, "AmountGBP"));
        } catch (RuntimeException e) {
            expiry = null;
            amount = -1;
        }
        data.addProperty("OrderStatus", false);
        if (order == null || !order.requestId.equals(SalesService.text(card, "ThreeDSecureRequestID"))
                || !order.pan.equals(pan) || !order.expiry.equals(expiry) || order.amount != amount
                || (known != null && !known[0].equals(SalesService.text(card, "CVV")))) {
            return new Object[]{773, "Your order details do not match. Please check your card details."};
        }
        if (order.enrolled && !sign(order.number + ":Y").equals(SalesService.text(card, "Pares"))) {
            return new Object[]{774, "Your card issuer has declined the payment.\\nNo money has been taken."};
        }
        if (known != null && Double.parseDouble(known[3]) < amount) {
            return new Object[]{772, "Your payment was declined. Please try another card."};
        }
        orders.remove(order.number);
        data.addProperty("OrderStatus", true);
        return new Object[]{771, "Your order " + order.number + " is confirmed.\\nYour card will arrive in 5 working days."};
    }

    /** The issuer's 3-D Secure page: asks for the card's password. */
    private String challenge(Map<String, String> form) {
        Order order = byRequest(form.get("PaReq"));
        if (order == null) {
            return "<html><body><p>Unknown payment request</p></body></html>";
        }
        return "<html><body><form method=\"post\" action=\"/acs/sales/check\">"
                + "<p>Enter the 3-D Secure password of your card ending " + order.pan.substring(order.pan.length() - 4)
                + "</p><input name=\"password\" type=\"password\">" + hidden("PaReq", order.requestId)
                + hidden("MD", form.getOrDefault("MD", "")) + hidden("TermUrl", form.getOrDefault("TermUrl", ""))
                + "<input type=\"submit\" value=\"Submit\"></form></body></html>";
    }

    /** Checks the password and posts the signed answer (PaRes) back to the TermUrl. */
    private String authenticate(Map<String, String> form) {
        Order order = byRequest(form.get("PaReq"));
        if (order == null) {
            return "<html><body><p>Unknown payment request</p></body></html>";
        }
        String[] known = CARDS.get(order.pan);
        String result = known != null && known[2].equals(form.get("password")) ? "Y" : "N";
        return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + form.getOrDefault("TermUrl", "") + "\">" + hidden("MD", form.getOrDefault("MD", ""))
                + hidden("PaRes", sign(order.number + ":" + result)) + "</form></body></html>";
    }

    private Order byRequest(String requestId) {
        for (Order order : orders.values()) {
            if (order.enrolled && order.requestId.equals(requestId)) {
                return order;
            }
        }
        return null;
    }

    private static String hidden(String name, String value) {
        return "<input name=\"" + name + "\" value=\"" + value.replace("&", "&amp;").replace("\"", "&quot;")
                + "\" type=\"hidden\">";
    }

    /**
     * The PaRes is a Base64 SHA-256 digest of this server's random secret followed by
     * "number:result", not the signed XML message that 3-D Secure 1.0 returns. ConfirmOrder
     * recomputes the digest of "number:Y" to tell a passed check from a failed one. Because the
     * secret is drawn anew for each instance, a PaRes from one server run never matches on
     * another.
     */
    private String sign(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((secret + value).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean luhn(String pan) {
        if (!pan.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
