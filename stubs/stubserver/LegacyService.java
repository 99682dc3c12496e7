// Stand-in for the back end's older Core and Other services (login, passcode, cards, transactions, top-up with
// the bank's 3-D Secure page, currency rates, store search): real logic on the small data of this file, kept in
// memory per server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * The legacy calls of the stand-in server. Bodies are flat JSON objects (keys as network/RequestBuilder sends
 * them); every answer is {"&lt;Operation&gt;Result": {"Response": {ResponseCode, NotificationId, NotificationMsg,
 * Token}, "Data": {...}}}. Rules: three wrong dates of birth lock a card (107), three wrong passcodes lock the
 * passcode (114) until a reset login and a new passcode; a session ends when the account logs in again or after
 * 30 idle minutes (188); a top-up is paid from a bank card of {@link #BANK} and declined when the card lacks the
 * funds; 3-D Secure enrolled cards ask for their password on the page at /acs/pay.
 */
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

    /** Bank cards that can pay: number, vendor, CVV, expiry MM/yy, 3-D Secure password ("" = not enrolled), funds. */
    static final String[][] BANK = {
            {"4111111111111111", "Visa", "123", "12/29", "secret", "3000"},
            {"5555555555554444", "MasterCard", "321", "08/30", "", "200"},
            {"4242424242424242", "Visa", "424", "10/30", "tom", "1000"},
            {"4000000000000002", "Visa", "999", "01/24", "", "500"},
    };

    /** Accounts: id, holder, date of birth, passcode ("" = none yet), registered bank card ("" = none). */
    private static final String[][] ACCOUNTS = {
            {"A1001", "ANNA SMITH", "1985-04-12", "", "4111111111111111"},
            {"A1002", "TOM JONES", "1970-02-01", "135790", ""},
            {"A1003", "MARY BROWN", "1990-07-30", "246810", "5555555555554444"},
    };

    /** Cards: account, card id, number, type, status, expiry, commission %, wallets "CCY:balance,...". */
    private static final String[][] CARDS = {
            {"A1001", "5001", "5355480000001001", "M", "1", "30/11/2029", "0", "EUR:250.00,USD:120.00"},
            {"A1001", "5002", "5355480000001002", "T", "1", "31/05/2028", "1.5", "USD:80.00"},
            {"A1001", "5003", "5355480000001003", "T", "4", "31/01/2027", "1.5", "EUR:0.00"},
            {"A1002", "6001", "5355480000002001", "T", "1", "30/09/2028", "1.5", "EUR:40.00"},
            {"A1003", "7001", "5355480000003001", "M", "1", "31/03/2030", "0", "EUR:5740.00,GBP:100.00"},
    };

    /** Places the store search knows: name, postcode, lat, long. */
    private static final String[][] PLACES = {
            {"London", "SW1A 1AA", "51.5014", "-0.1419"},
            {"Manchester", "M1 1AE", "53.4794", "-2.2453"},
            {"Edinburgh", "EH1 1YZ", "55.9520", "-3.1900"},
            {"Birmingham", "B2 4QA", "52.4797", "-1.8980"},
    };

    /** Stores: title, address, postcode, lat, long, item type (1 cash + post office, 2 cash machine, 3 post office). */
    private static final String[][] STORES = {
            {"Trafalgar Square Post Office", "24-28 William IV Street", "WC2N 4DL", "51.5091", "-0.1262", "1"},
            {"Victoria Station Cash Machine", "Victoria Street", "SW1E 5ND", "51.4965", "-0.1441", "2"},
            {"Westminster Post Office", "Broadway House", "SW1H 0BH", "51.4993", "-0.1337", "3"},
            {"Oxford Street Bureau", "318 Oxford Street", "W1C 1HF", "51.5150", "-0.1443", "1"},
            {"Manchester Piccadilly Post Office", "Piccadilly Plaza", "M1 4BT", "53.4811", "-2.2370", "1"},
            {"Market Street Cash Machine", "Market Street", "M1 1WR", "53.4827", "-2.2410", "2"},
            {"Edinburgh St James Post Office", "St James Centre", "EH1 3SR", "55.9550", "-3.1880", "1"},
            {"New Street Cash Machine", "New Street Station", "B2 4QA", "52.4778", "-1.8984", "2"},
    };

    static final double MAX_BALANCE_GBP = 5000;
    static final int MIN_TOP_UP = 10;
    static final int MAX_TOP_UP = 2000;
    static final double SEARCH_MILES = 25;
    private static final long SESSION_MILLIS = 30 * 60 * 1000;
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Wallet {
        final String currency;
        double balance;
        String updated = RATES_UPDATED;

        Wallet(String currency, double balance) {
            this.currency = currency;
            this.balance = balance;
        }
    }

    static final class Card {
        Account account;
        long id;
        String number;
        String type;
        int status;
        String expiry;
        double commission;
        final List<Wallet> wallets = new ArrayList<>();
        final List<JsonObject> ledger = new ArrayList<>();
        int loginFailures;
    }

    static final class Account {
        String id;
        String holder;
        LocalDate dateOfBirth;
        String passcodeHash;
        int passcodeFailures;
        String[] paymentCard;
        final List<Card> cards = new ArrayList<>();
    }

    static final class Session {
        final String token = UUID.randomUUID().toString();
        final Account account;
        long lastUsed = System.currentTimeMillis();

        Session(Account account) {
            this.account = account;
        }
    }

    static final class Order {
        String number;
        String token = "";
        Card card;
        Wallet wallet;
        String[] payer;
        double total;
        double topUp;
        double rate;
        int polls;
        String status;
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Card> cardsByNumber = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String[]> bank = new LinkedHashMap<>();
    private final String secret = UUID.randomUUID().toString();

    LegacyService() {
        for (String[] card : BANK) {
            bank.put(card[0], card.clone());
        }
        for (String[] a : ACCOUNTS) {
            Account account = new Account();
            account.id = a[0];
            account.holder = a[1];
            account.dateOfBirth = LocalDate.parse(a[2]);
            account.passcodeHash = a[3].isEmpty() ? null : hash(a[0], a[3]);
            account.paymentCard = bankCard(a[4]);
            accounts.put(account.id, account);
        }
        for (String[] c : CARDS) {
            Card card = new Card();
            card.account = accounts.get(c[0]);
            card.id = Long.parseLong(c[1]);
            card.number = c[2];
            card.type = c[3];
            card.status = Integer.parseInt(c[4]);
            card.expiry = c[5];
            card.commission = Double.parseDouble(c[6]);
            for (String w : c[7].split(",")) {
                String[] parts = w.split(":");
                card.wallets.add(new Wallet(parts[0], Double.parseDouble(parts[1])));
                if (Double.parseDouble(parts[1]) > 0) {
                    card.ledger.add(transaction("Card load", parts[0], Double.parseDouble(parts[1])));
                }
            }
            card.account.cards.add(card);
            cardsByNumber.put(card.number, card);
        }
    }

    void register(StubServer server) {
        call(server, StubServer.CORE, "LoginFull", this::loginFull);
        call(server, StubServer.CORE, "RegisterPasscode", this::registerPasscode);
        call(server, StubServer.CORE, "LoginWithPasscode", this::loginWithPasscode);
        call(server, StubServer.CORE, "TopupInitial", this::topUpInitial);
        call(server, StubServer.CORE, "TopupCardRefresh", this::cardRefresh);
        call(server, StubServer.CORE, "ViewTransactions", this::transactions);
        call(server, StubServer.CORE, "TopupAuthSettleAndConfirmStep2", this::settle);
        call(server, StubServer.CORE, "TopupCheckOrderStatusStep3", this::orderStatus);
        call(server, StubServer.OTHER, "GetCurrencyRates", r -> reply(ok(null), data("ExchangeRates", rates())));
        call(server, StubServer.OTHER, "SearchbyAddress", this::searchByAddress);
        call(server, StubServer.OTHER, "SearchbyLatLon", this::searchByLatLon);
        server.register(StubServer.CORE + "TopupChk3DSecureEnrollmentStep1", request -> wrap(
                "TopupChk3DSecureEnrollmentStep1", enrol(parse(request.body), false, request.header("Host"))));
        server.register(StubServer.CORE + "TopupChk3DSecureEnrollmentStep1a", request -> wrap(
                "TopupChk3DSecureEnrollmentStep1a", enrol(parse(request.body), true, request.header("Host"))));
        server.register("/acs/pay", request -> challenge(request.form()));
        server.register("/acs/pay/check", request -> authenticate(request.form()));
    }

    private void call(StubServer server, String base, String operation, Function<JsonObject, JsonObject[]> logic) {
        server.register(base + operation, request -> {
            synchronized (this) {
                return wrap(operation, logic.apply(parse(request.body)));
            }
        });
    }

    // ---- login and passcode ----

    private JsonObject[] loginFull(JsonObject body) {
        Card card = cardsByNumber.get(text(body, "CardNumber").replaceAll("\\D", ""));
        if (card == null) {
            return reply(response(302, 0, "", ""), new JsonObject());
        }
        if (card.loginFailures >= 3) {
            return error(107, "");
        }
        if (!card.account.dateOfBirth.equals(date(text(body, "DateOfBirth")))) {
            return ++card.loginFailures >= 3 ? error(107, "") : reply(response(302, 0, "", ""), new JsonObject());
        }
        card.loginFailures = 0;
        Session session = open(card.account);
        boolean reset = "Y".equalsIgnoreCase(text(body, "ResetPasscode"));
        int notification = card.account.passcodeHash != null && !reset ? 154 : 0;
        return reply(response(200, notification, "", session.token), data("AccountID", card.account.id));
    }

    private JsonObject[] registerPasscode(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        String passcode = text(body, "Passcode");
        if (!passcode.matches("\\d{6}")) {
            return error(113, "The passcode must be 6 digits");
        }
        session.account.passcodeHash = hash(session.account.id, passcode);
        session.account.passcodeFailures = 0;
        return reply(ok(session.token), account(session.account));
    }

    private JsonObject[] loginWithPasscode(JsonObject body) {
        Account account = accounts.get(text(body, "AccountID"));
        if (account == null || account.passcodeHash == null) {
            return error(115, "");
        }
        if (account.passcodeFailures >= 3) {
            return error(114, "");
        }
        if (!account.passcodeHash.equals(hash(account.id, text(body, "Passcode")))) {
            int left = 3 - ++account.passcodeFailures;
            return left == 0 ? error(114, "") : error(113, "Wrong passcode, " + left + " attempts left");
        }
        account.passcodeFailures = 0;
        return reply(ok(open(account).token), account(account));
    }

    // ---- cards ----

    private JsonObject[] cardRefresh(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Card card = card(session, body);
        if (card == null) {
            return error(115, "");
        }
        JsonObject json = card(card);
        JsonArray list = new JsonArray();
        list.add(json);
        return reply(ok(session.token), data("AccountCards", list));
    }

    private JsonObject[] transactions(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Card card = card(session, body);
        if (card == null) {
            return error(115, "");
        }
        JsonArray list = new JsonArray();
        for (int i = card.ledger.size() - 1; i >= 0; i--) {
            list.add(card.ledger.get(i));
        }
        JsonObject[] reply = reply(ok(session.token), data("Transactions", list));
        return new JsonObject[] {reply[0], null, reply[1]};
    }

    // ---- top-up ----

    private JsonObject[] topUpInitial(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Card card = card(session, body);
        Wallet wallet = card == null ? null : wallet(card, text(body, "CardCurrency"));
        if (wallet == null) {
            return error(115, "");
        }
        if (blocked(card.status)) {
            return error(417, "");
        }
        String[] rate = rate(wallet.currency);
        JsonObject limits = new JsonObject();
        limits.addProperty("CardID", card.id);
        limits.addProperty("CardMinTopUp", MIN_TOP_UP);
        limits.addProperty("CardMaxTopUp", "M".equals(card.type) ? MAX_TOP_UP
                : (int) Math.floor(MAX_TOP_UP * Double.parseDouble(rate[3])));
        limits.addProperty("CommissionPercentage", card.commission);
        JsonArray cards = new JsonArray();
        cards.add(limits);
        JsonArray rates = new JsonArray();
        rates.add(rate(rate));
        JsonObject data = data("AccountCards", cards);
        data.add("ExchangeRates", rates);
        String[] payer = session.account.paymentCard;
        if (payer == null || expired(payer)) {
            return reply(response(400, 402, "Payment card needed-Please add a bank card to top up", session.token), data);
        }
        JsonObject registered = new JsonObject();
        registered.addProperty("CardVendor", payer[1]);
        registered.addProperty("CardNumberLast4", payer[0].substring(12));
        data.add("RegisteredPaymentCard", registered);
        int notification = wallet.balance / Double.parseDouble(rate[3]) + MIN_TOP_UP > MAX_BALANCE_GBP ? 401 : 0;
        return reply(response(200, notification, "", session.token), data);
    }

    /** Step 1 (registered bank card, CVV only) and step 1a (a new bank card). */
    private synchronized JsonObject[] enrol(JsonObject body, boolean newCard, String host) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Card card = card(session, body);
        Wallet wallet = card == null ? null : wallet(card, text(body, "CardCurrency"));
        if (wallet == null) {
            return error(115, "");
        }
        if (blocked(card.status)) {
            return error(417, "");
        }
        String[] payer;
        if (newCard) {
            String number = text(body, "CardNumber").replaceAll("\\D", "");
            if (!luhn(number)) {
                return error(415, "Card not accepted-The card number is not valid");
            }
            payer = bankCard(number);
            if (payer == null) {
                return error(415, "Card not accepted-Your bank did not recognise this card");
            }
            if (!payer[3].equals(text(body, "ExpiryMonth") + "/" + text(body, "ExpiryYear"))) {
                return error(415, "Card not accepted-The expiry date does not match");
            }
        } else {
            payer = session.account.paymentCard;
            if (payer == null) {
                return error(189, "No bank card is registered");
            }
        }
        if (expired(payer)) {
            return error(415, "Card expired-Please use another card");
        }
        if (!payer[2].equals(text(body, "CVV"))) {
            return error(415, "Payment failed-The security code does not match");
        }
        double rate = Double.parseDouble(rate(wallet.currency)[3]);
        double total = body.has("Amount") ? body.get("Amount").getAsDouble() : 0;
        double topUp = topUp(total, card.commission);
        if (topUp < MIN_TOP_UP || ("M".equals(card.type) ? topUp : topUp * rate) > ("M".equals(card.type)
                ? MAX_TOP_UP : Math.floor(MAX_TOP_UP * rate)) + 0.005) {
            return error(189, "Top ups must be from £" + MIN_TOP_UP + " to £" + MAX_TOP_UP);
        }
        if ((wallet.balance + topUp * rate) / rate > MAX_BALANCE_GBP) {
            return error(401, "");
        }
        Order order = new Order();
        order.number = "TU" + (100001 + orders.size());
        order.card = card;
        order.wallet = wallet;
        order.payer = payer;
        order.total = total;
        order.topUp = topUp;
        order.rate = rate;
        orders.put(order.number, order);
        JsonObject data = data("OrderNumber", order.number);
        boolean enrolled = !payer[4].isEmpty();
        if (!enrolled) {
            order.token = UUID.randomUUID().toString();
        }
        data.addProperty("ThreeDurl", enrolled ? "http://" + host + "/acs/pay" : "");
        data.addProperty("OtherCrednetials", enrolled ? order.number : "");
        data.addProperty("OrderToken", order.token);
        return reply(ok(session.token), data);
    }

    private JsonObject[] settle(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Order order = orders.get(text(body, "OrderNumber"));
        if (order == null || order.card.account != session.account) {
            return error(116, "");
        }
        if (!sign(order.number + ":Y").equals(text(body, "PaRes"))) {
            return error(415, "Payment failed-Your bank could not confirm it was you");
        }
        order.token = UUID.randomUUID().toString();
        JsonObject data = data("OrderNumber", order.number);
        data.addProperty("OrderToken", order.token);
        return reply(ok(session.token), data);
    }

    private JsonObject[] orderStatus(JsonObject body) {
        Session session = session(body);
        if (session == null) {
            return expired();
        }
        Order order = orders.get(text(body, "OrderNumber"));
        if (order == null || order.card.account != session.account || order.token.isEmpty()
                || !order.token.equals(text(body, "OrderToken"))) {
            return error(415, "Payment failed-The order is not authorised");
        }
        if (++order.polls <= 2) {
            return reply(ok(session.token), data("Status", "Processing"));
        }
        if (order.status == null) {
            double funds = Double.parseDouble(order.payer[5]);
            if (funds < order.total) {
                order.status = "PaymentDeclined";
            } else {
                order.payer[5] = String.valueOf(funds - order.total);
                double credit = Math.round(order.topUp * order.rate * 100) / 100.0;
                order.wallet.balance += credit;
                order.wallet.updated = LocalDateTime.now().format(STAMP);
                order.card.ledger.add(transaction("Top up", order.wallet.currency, credit));
                session.account.paymentCard = order.payer;
                order.status = "Success";
            }
        }
        return reply(ok(session.token), data("Status", order.status));
    }

    /** The bank's 3-D Secure page: asks for the card's password. */
    private synchronized String challenge(Map<String, String> form) {
        Order order = orders.get(form.get("PaReq"));
        if (order == null) {
            return "<html><body><p>Unknown payment request</p></body></html>";
        }
        return "<html><body><form method=\"post\" action=\"/acs/pay/check\">"
                + "<p>Enter the 3-D Secure password of your card ending " + order.payer[0].substring(12) + "</p>"
                + "<input name=\"password\" type=\"password\">"
                + hidden("PaReq", order.number) + hidden("MD", form.getOrDefault("MD", ""))
                + hidden("TermUrl", form.getOrDefault("TermUrl", ""))
                + "<input type=\"submit\" value=\"Submit\"></form></body></html>";
    }

    /** Checks the password and posts the signed answer (PaRes) back to the shop's TermUrl. */
    private synchronized String authenticate(Map<String, String> form) {
        Order order = orders.get(form.get("PaReq"));
        if (order == null) {
            return "<html><body><p>Unknown payment request</p></body></html>";
        }
        String result = order.payer[4].equals(form.get("password")) ? "Y" : "N";
        return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + form.getOrDefault("TermUrl", "") + "\">" + hidden("MD", form.getOrDefault("MD", ""))
                + hidden("PaRes", sign(order.number + ":" + result)) + "</form></body></html>";
    }

    // ---- rates and stores ----

    private JsonObject[] searchByAddress(JsonObject body) {
        String text = text(body, "SearchText").trim().toLowerCase(Locale.UK);
        String compact = text.replace(" ", "");
        for (String[] place : PLACES) {
            String postcode = place[1].toLowerCase(Locale.UK).replace(" ", "");
            String outward = place[1].toLowerCase(Locale.UK).split(" ")[0];
            if (!text.isEmpty() && (place[0].toLowerCase(Locale.UK).equals(text) || postcode.equals(compact)
                    || outward.equals(compact))) {
                return stores(Double.parseDouble(place[2]), Double.parseDouble(place[3]), type(body));
            }
        }
        return reply(response(400, 113, "We could not find " + text(body, "SearchText"), ""),
                data("Results", new JsonArray()));
    }

    private JsonObject[] searchByLatLon(JsonObject body) {
        double lat = number(body, "Lat");
        double lng = number(body, "Long");
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return reply(response(400, 113, "That location is not valid", ""), data("Results", new JsonArray()));
        }
        return stores(lat, lng, type(body));
    }

    /** The stores of the type within the search radius, nearest first, with their distance in miles. */
    private JsonObject[] stores(double lat, double lng, int type) {
        List<JsonObject> found = new ArrayList<>();
        for (String[] s : STORES) {
            int itemType = Integer.parseInt(s[5]);
            double miles = miles(lat, lng, Double.parseDouble(s[3]), Double.parseDouble(s[4]));
            if (miles <= SEARCH_MILES && (type <= 1 || itemType == type || itemType == 1)) {
                JsonObject store = new JsonObject();
                store.addProperty("Title", s[0]);
                store.addProperty("Add1", s[1]);
                store.addProperty("PostCode", s[2]);
                store.addProperty("Lat", Double.parseDouble(s[3]));
                store.addProperty("Long", Double.parseDouble(s[4]));
                store.addProperty("ItemType", itemType);
                store.addProperty("Distance", Math.round(miles * 100) / 100.0);
                found.add(store);
            }
        }
        found.sort((a, b) -> Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble()));
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        return reply(ok(null), data("Results", results));
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(a));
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

    static String[] rate(String code) {
        for (String[] rate : RATES) {
            if (rate[0].equals(code)) {
                return rate;
            }
        }
        return null;
    }

    // ---- helpers ----

    private Session open(Account account) {
        sessions.values().removeIf(s -> s.account == account);
        Session session = new Session(account);
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of the body's Token and AccountID, or null (expired, replaced or unknown). */
    private Session session(JsonObject body) {
        Session session = sessions.get(text(body, "Token"));
        long now = System.currentTimeMillis();
        if (session == null || now - session.lastUsed > SESSION_MILLIS
                || !session.account.id.equals(text(body, "AccountID"))) {
            return null;
        }
        session.lastUsed = now;
        return session;
    }

    private static Card card(Session session, JsonObject body) {
        for (Card card : session.account.cards) {
            if (String.valueOf(card.id).equals(text(body, "CardID"))) {
                return card;
            }
        }
        return null;
    }

    /** The wallet of the currency ("M" cards), or the only wallet ("T" cards). */
    private static Wallet wallet(Card card, String currency) {
        for (Wallet wallet : card.wallets) {
            if ("T".equals(card.type) || wallet.currency.equals(currency)) {
                return wallet;
            }
        }
        return null;
    }

    static boolean blocked(int status) {
        return status >= 2 && status <= 10 || status == 16 || status >= 64 && status <= 66 || status == 68;
    }

    /** The top-up inside a total that includes the commission, clamped to £3-£50 as the app adds it. */
    static double topUp(double total, double percent) {
        if (percent <= 0) {
            return total;
        }
        double plain = total / (1 + percent / 100);
        double fee = Math.min(50, Math.max(3, plain * percent / 100));
        return Math.round((total - fee) * 100) / 100.0;
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int d = number.charAt(15 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** This server's copy of the bank card (its funds change), or null. */
    private String[] bankCard(String number) {
        return bank.get(number);
    }

    static boolean expired(String[] bankCard) {
        String[] mmyy = bankCard[3].split("/");
        return YearMonth.of(2000 + Integer.parseInt(mmyy[1]), Integer.parseInt(mmyy[0])).isBefore(YearMonth.now());
    }

    private static LocalDate date(String text) {
        for (String pattern : new String[] {"dd/MM/yyyy", "dd MMMM yyyy", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern, Locale.UK));
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String hash(String accountId, String passcode) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((accountId + ":" + passcode).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String sign(String value) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8))
                + "." + hash(secret, value).substring(0, 16).replace('+', '-').replace('/', '_');
    }

    private static String hidden(String name, String value) {
        return "<input name=\"" + name + "\" value=\"" + value.replace("\"", "&quot;") + "\" type=\"hidden\">";
    }

    private static int type(JsonObject body) {
        return body.has("SearchType") ? body.get("SearchType").getAsInt() : 1;
    }

    private static JsonObject transaction(String title, String currency, double value) {
        String[] rate = rate(currency);
        JsonObject o = new JsonObject();
        o.addProperty("TransTitle", title);
        o.addProperty("TransDate", LocalDateTime.now().format(STAMP));
        o.addProperty("TransValue", (value >= 0 ? "+" : "") + String.format(Locale.UK, "%.2f", value));
        o.addProperty("transcurrencyCode", currency);
        o.addProperty("transcurrencySymbol", rate[2]);
        o.addProperty("transcurrencyName", rate[1]);
        return o;
    }

    private static JsonObject account(Account account) {
        JsonObject o = data("AccountID", account.id);
        o.addProperty("PassCodeEnabled", account.passcodeHash != null);
        JsonArray cards = new JsonArray();
        for (Card card : account.cards) {
            cards.add(card(card));
        }
        o.add("AccountCards", cards);
        return o;
    }

    private static JsonObject card(Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("CardID", card.id);
        o.addProperty("CardType", card.type);
        o.addProperty("CardStatusCode", card.status);
        o.addProperty("CardEmbossName", card.account.holder);
        o.addProperty("CardNumberFirst4Digit", Integer.parseInt(card.number.substring(0, 4)));
        o.addProperty("CardNumberLast4Digit", Integer.parseInt(card.number.substring(12)));
        o.addProperty("CardExpiryDate", card.expiry);
        JsonArray wallets = new JsonArray();
        for (Wallet wallet : card.wallets) {
            String[] rate = rate(wallet.currency);
            JsonObject w = new JsonObject();
            w.addProperty("CardCurrency", wallet.currency);
            w.addProperty("CardCurrencyName", rate[1]);
            w.addProperty("CardCurrencySymbol", rate[2]);
            w.addProperty("CardAvailBalance", wallet.balance);
            w.addProperty("CardBalance", wallet.balance);
            w.addProperty("CardLastUpdated", wallet.updated);
            wallets.add(w);
        }
        o.add("Wallets", wallets);
        return o;
    }

    static JsonObject parse(String body) {
        JsonElement e = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static double number(JsonObject body, String key) {
        try {
            return body.get(key).getAsDouble();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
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

    private static JsonObject[] error(int notification, String message) {
        return reply(response(400, notification, message, ""), new JsonObject());
    }

    private static JsonObject[] expired() {
        return error(188, "");
    }

    static JsonObject data(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    /** Response and Data; a third element instead of the Data goes under "data" (ViewTransactions). */
    private static JsonObject[] reply(JsonObject response, JsonObject data) {
        return new JsonObject[] {response, data};
    }

    private static String wrap(String operation, JsonObject[] reply) {
        JsonObject inner = new JsonObject();
        inner.add("Response", reply[0]);
        inner.add(reply.length > 2 ? "data" : "Data", reply.length > 2 ? reply[2] : reply[1]);
        return data(operation + "Result", inner).toString();
    }
}
