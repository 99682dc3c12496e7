// Stand-in for the back end's Sales service, first part of the card application: AppInit, AddressLookUp, ScanID
// and eKYC. Real logic on the small data of this file, kept in memory per server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The card application's calls of the Sales service. Every answer is {"&lt;Op&gt;Result": {"Response": {Token,
 * NotificationId, NotificationMsg}, "Data": {ApplicationID, ...}}}. AppInit opens an application and issues its
 * token (731); every later call names the application (Params.ApplicationID, else 703) and carries its current
 * token (Data.Token, else 701); the token changes on each answer whose code the app stores it after.
 * <ul>
 * <li>AddressLookUp: the addresses of {@link #ADDRESSES} at the postcode (spaces and case ignored); 711 when the
 * building matches, 712 all addresses at a known postcode, 713 an unknown postcode (empty list).</li>
 * <li>ScanID: the image must be a JPEG (722); the document is read from the machine-readable zone written in a
 * JPEG comment or printed on the page ({@link MrzImage}) (ICAO 9303 passport TD3 or identity card TD1, check
 * digits verified, else 723), refused when
 * expired (725). A passport is finished at once; an identity card asks for its other side first (IsFinished
 * false and a PersonEntryId, which the next scan sends back). A document of {@link #RESIDENTS} comes with its
 * holder's address.</li>
 * <li>eKYC: passes (741 PASS) a person of full age with a well-formed ID number (PSP 9 digits; DRV the 16
 * characters of a UK licence built from surname, date of birth and first initial) and a UK postcode; any failed
 * rule refuses (742 FAIL), and so does a person of {@link #REFERRED} (742 REFER).</li>
 * </ul>
 */
final class SalesService {
    /** Application id -> its current token. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** PersonEntryId -> the MRZ read from an identity card's first side. */
    private final Map<String, Mrz> pendingScans = new ConcurrentHashMap<>();

    static final String[][] CURRENCIES = {
            // code, long name, symbol, min, max
            {"EUR", "Euro", "€", "50", "2500"},
            {"GBP", "British Pound", "£", "50", "2500"},
            {"USD", "US Dollar", "$", "50", "2500"},
            {"AUD", "Australian Dollar", "A$", "50", "2500"},
            {"CAD", "Canadian Dollar", "C$", "50", "2500"},
            {"CHF", "Swiss Franc", "Fr", "50", "2500"},
            {"NZD", "New Zealand Dollar", "NZ$", "50", "2500"},
            {"ZAR", "South African Rand", "R", "50", "2500"},
            {"TRY", "Turkish Lira", "TL", "50", "2500"},
            {"PLN", "Polish Zloty", "zl", "50", "2500"},
    };

    /** Postcode -> addresses (line 1, line 2, city). */
    static final Map<String, String[][]> ADDRESSES = Map.of(
            "LS14AP", new String[][]{{"1 Park Row", "", "Leeds"}, {"2 Park Row", "", "Leeds"},
                    {"Park House", "3 Park Row", "Leeds"}},
            "EH12NG", new String[][]{{"10 Castle Street", "", "Edinburgh"}, {"12 Castle Street", "", "Edinburgh"}},
            "M11AE", new String[][]{{"5 Market Street", "", "Manchester"}});

    /** Document number -> the holder's address (line 1, line 2, city, postcode). */
    static final Map<String, String[]> RESIDENTS = Map.of(
            "123456782", new String[]{"2 Park Row", "", "Leeds", "LS1 4AP"});

    /** People whose checks are referred (first name, last name, date of birth yyyy-MM-dd). */
    static final List<String> REFERRED = List.of("JOHN|DOE|1970-01-01");

    void register(StubServer server) {
        server.register(StubServer.SALES + "AppInit", this::appInit);
        server.register(StubServer.SALES + "AddressLookUp", r -> answer("AddressLookUpResult", r, this::addressLookUp));
        server.register(StubServer.SALES + "ScanID", r -> answer("ScanIDResult", r, this::scanId));
        server.register(StubServer.SALES + "eKYC", r -> answer("eKYCResult", r, this::ekyc));
    }

    /** One call's work: fills data and returns the code and message. */
    interface Call {
        Object[] run(JsonObject params, JsonObject data);
    }

    private String appInit(StubServer.Request request) {
        String applicationId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        tokens.put(applicationId, token);
        JsonArray currencies = new JsonArray();
        for (String[] c : CURRENCIES) {
            JsonObject currency = new JsonObject();
            currency.addProperty("CurrencyCode", c[0]);
            currency.addProperty("CurrencyLongName", c[1]);
            currency.addProperty("CurrencySymbol", c[2]);
            currency.addProperty("CurrencyMinAmt", Integer.parseInt(c[3]));
            currency.addProperty("CurrencyMaxAmt", Integer.parseInt(c[4]));
            currencies.add(currency);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ApplicationID", applicationId);
        data.add("Currencies", currencies);
        return envelope("AppInitResult", token, 731, "Welcome", data);
    }

    /**
     * Checks the application and its token, runs the call, and changes the token when the app will store it
     * (the codes 7x1 to 7x5 of the call).
     */
    String answer(String wrapper, StubServer.Request request, Call call) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject header = body.has("Data") ? body.getAsJsonObject("Data") : new JsonObject();
        JsonObject params = body.has("Params") ? body.getAsJsonObject("Params") : new JsonObject();
        String applicationId = text(params, "ApplicationID");
        JsonObject data = new JsonObject();
        data.addProperty("ApplicationID", applicationId);
        String token = applicationId == null ? null : tokens.get(applicationId);
        if (token == null) {
            return envelope(wrapper, null, 703, "This application is unknown. Please start again.", data);
        }
        if (!token.equals(text(header, "Token"))) {
            return envelope(wrapper, token, 701, "Your session has expired. Please start again.", data);
        }
        Object[] result = call.run(params, data);
        int code = (Integer) result[0];
        if (code > 710 && code % 10 >= 1 && code % 10 <= 5) {
            token = UUID.randomUUID().toString();
            tokens.put(applicationId, token);
        }
        return envelope(wrapper, token, code, (String) result[1], data);
    }

    private Object[] addressLookUp(JsonObject params, JsonObject data) {
        String postcode = normalise(text(params, "PostCode"));
        String building = text(params, "BuildingNameOrNumber");
        building = building == null ? "" : building.trim().toLowerCase(Locale.UK);
        JsonArray list = new JsonArray();
        data.add("AddressList", list);
        String[][] known = ADDRESSES.get(postcode);
        if (known == null) {
            return new Object[]{713, "We could not find any address for this postcode."};
        }
        String pretty = prettyPostcode(postcode);
        for (String[] a : known) {
            if (building.isEmpty() || (a[0] + " " + a[1]).toLowerCase(Locale.UK).startsWith(building)) {
                list.add(address(a[0], a[1], a[2], pretty));
            }
        }
        if (list.size() > 0 && !building.isEmpty()) {
            return new Object[]{711, "Please choose your address."};
        }
        for (String[] a : list.size() == 0 ? known : new String[0][]) {
            list.add(address(a[0], a[1], a[2], pretty));
        }
        return new Object[]{712, "Please choose your address."};
    }

    private Object[] scanId(JsonObject params, JsonObject data) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(text(params, "ImageData")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xFF || (image[1] & 0xff) != 0xD8 || (image[2] & 0xff) != 0xFF) {
            return new Object[]{722, "The picture could not be used. Please take it again."};
        }
        String personEntryId = text(params, "PersonEntryId");
        Mrz mrz = personEntryId == null ? null : pendingScans.remove(personEntryId);
        boolean secondSide = mrz != null;
        if (mrz == null) {
            mrz = Mrz.read(jpegComment(image));
        }
        if (mrz == null) {
            mrz = Mrz.read(MrzImage.read(image));
        }
        if (mrz == null) {
            return new Object[]{723, "We could not read this document. Please scan a passport or identity card."};
        }
        if (mrz.expiry.isBefore(LocalDate.now())) {
            return new Object[]{725, "This document has expired."};
        }
        if (mrz.identityCard && !secondSide) {
            String id = UUID.randomUUID().toString();
            pendingScans.put(id, mrz);
            data.addProperty("IsFinished", false);
            data.addProperty("PersonEntryId", id);
            return new Object[]{721, "Now scan the other side of your identity card."};
        }
        String[] home = RESIDENTS.getOrDefault(mrz.number, new String[]{"", "", "", ""});
        data.addProperty("IsFinished", true);
        data.addProperty("FirstName", mrz.firstName);
        data.addProperty("LastName", mrz.lastName);
        data.addProperty("BirthDate", mrz.birth.toString());
        data.addProperty("ExpiryDate", mrz.expiry.toString());
        data.addProperty("DocumentNumber", mrz.number);
        data.addProperty("DocumentType", mrz.identityCard ? "National Identification Card" : "Passport");
        data.add("AddressFull", address(home[0], home[1], home[2], home[3]));
        return new Object[]{721, "Your document has been read."};
    }

    private Object[] ekyc(JsonObject params, JsonObject data) {
        String first = upper(text(params, "FirstName"));
        String last = upper(text(params, "LastName"));
        String dob = text(params, "DateOfBirth");
        JsonObject id = params.has("IDDetail") ? params.getAsJsonObject("IDDetail") : new JsonObject();
        JsonObject home = params.has("Address1") ? params.getAsJsonObject("Address1") : new JsonObject();
        String status = "PASS";
        LocalDate birth;
        try {
            birth = LocalDate.parse(String.valueOf(dob));
        } catch (DateTimeParseException e) {
            birth = null;
        }
        if (REFERRED.contains(first + "|" + last + "|" + dob)) {
            status = "REFER";
        } else if (first.isEmpty() || last.isEmpty() || birth == null
                || Period.between(birth, LocalDate.now()).getYears() < 18
                || !validIdNumber(text(id, "IDType"), upper(text(id, "IDNumber")), first, last, birth)
                || !normalise(text(home, "PostCode")).matches("[A-Z]{1,2}[0-9][A-Z0-9]?[0-9][A-Z]{2}")) {
            status = "FAIL";
        }
        JsonObject check = new JsonObject();
        check.addProperty("eKYCCheckDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        check.addProperty("eKYCReferenceId", "EKYC-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.UK));
        check.addProperty("eKYCStatus", status);
        data.add("eKYCResult", check);
        return "PASS".equals(status)
                ? new Object[]{741, "Your identity has been verified."}
                : new Object[]{742, "We could not verify your identity. Please visit a branch with your documents."};
    }

    /** PSP: 9 digits. DRV: a UK licence number: surname (5, padded with 9), birth decade, month, day, year, initial. */
    static boolean validIdNumber(String type, String number, String first, String last, LocalDate birth) {
        if ("PSP".equals(type)) {
            return number.matches("[0-9]{9}");
        }
        // Only the first 12 characters are compared with the person. The second initial and the
        // last four characters of a UK licence number may be any letters or digits. A month of
        // birth plus 50 is accepted for anyone.
        if (!"DRV".equals(type) || !number.matches("[A-Z0-9]{16}")) {
            return false;
        }
        String surname = (last.replaceAll("[^A-Z]", "") + "99999").substring(0, 5);
        int month = Integer.parseInt(number.substring(6, 8));
        return number.startsWith(surname)
                && number.charAt(5) - '0' == birth.getYear() % 100 / 10
                && (month == birth.getMonthValue() || month == birth.getMonthValue() + 50)
                && number.substring(8, 10).equals(String.format(Locale.UK, "%02d", birth.getDayOfMonth()))
                && number.charAt(10) - '0' == birth.getYear() % 10
                && number.charAt(11) == first.charAt(0);
    }

    /** The text of the JPEG's comment segments (FF FE), or "". */
    static String jpegComment(byte[] jpeg) {
        StringBuilder text = new StringBuilder();
        int i = 2;
        while (i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xFF) {
            int marker = jpeg[i + 1] & 0xff;
            if (marker == 0xDA || marker == 0xD9) {
                break;
            }
            int length = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if (marker == 0xFE && i + 2 + length <= jpeg.length) {
                text.append(new String(jpeg, i + 4, length - 2, StandardCharsets.ISO_8859_1)).append('\n');
            }
            i += 2 + length;
        }
        return text.toString();
    }

    /** A machine-readable zone (ICAO 9303): TD3 (2 lines of 44) or TD1 (3 lines of 30). */
    static final class Mrz {
        String number;
        String firstName;
        String lastName;
        LocalDate birth;
        LocalDate expiry;
        boolean identityCard;

        static Mrz read(String text) {
            String[] lines = text.trim().split("\\s*\\n\\s*");
            Mrz mrz = new Mrz();
            String names;
            String dates;
            if (lines.length == 2 && lines[0].length() == 44 && lines[1].length() == 44 && lines[0].startsWith("P")) {
                names = lines[0].substring(5);
                mrz.number = field(lines[1], 0, 9);
                dates = lines[1].substring(13, 28);
            } else if (lines.length == 3 && lines[0].length() == 30 && lines[1].length() == 30 && lines[2].length() == 30) {
                mrz.identityCard = true;
                names = lines[2];
                mrz.number = field(lines[0], 5, 9);
                dates = lines[1].substring(0, 15);
            } else {
                return null;
            }
            if (mrz.number == null) {
                return null;
            }
            // dates: YYMMDD birth, check, sex, YYMMDD expiry, check
            String birth = dates.substring(0, 6);
            String expiry = dates.substring(8, 14);
            // Only the check digits of the document number, birth date and expiry are verified.
            // The composite check digit that ICAO 9303 puts at the end of the second line of both
            // TD1 and TD3 is never compared.
            if (check(birth) != dates.charAt(6) - '0' || check(expiry) != dates.charAt(14) - '0') {
                return null;
            }
            int thisYear = LocalDate.now().getYear() % 100;
            int birthYear = Integer.parseInt(birth.substring(0, 2));
            try {
                mrz.birth = LocalDate.parse((birthYear > thisYear ? "19" : "20") + birth, DateTimeFormatter.BASIC_ISO_DATE);
                // Expiry years are always read as 20YY. Birth years after the current two-digit
                // year are read as 19YY, and all others as 20YY.
                mrz.expiry = LocalDate.parse("20" + expiry, DateTimeFormatter.BASIC_ISO_DATE);
            } catch (DateTimeParseException e) {
                return null;
            }
            String[] parts = names.split("<<", 2);
            mrz.lastName = title(parts[0]);
            mrz.firstName = parts.length > 1 ? title(parts[1].replaceAll("<+$", "")) : "";
            return mrz;
        }

        /** The field at [start, start+length) when the check digit after it is right, else null. */
        private static String field(String line, int start, int length) {
            String value = line.substring(start, start + length);
            return check(value) == line.charAt(start + length) - '0' ? value.replace("<", "") : null;
        }

        static int check(String value) {
            int[] weights = {7, 3, 1};
            int sum = 0;
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                int v = c == '<' ? 0 : Character.isDigit(c) ? c - '0' : c - 'A' + 10;
                sum += v * weights[i % 3];
            }
            return sum % 10;
        }

        private static String title(String name) {
            StringBuilder out = new StringBuilder();
            for (String word : name.replace('<', ' ').trim().split(" +")) {
                if (!word.isEmpty()) {
                    out.append(out.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.UK));
                }
            }
            return out.toString();
        }
    }

    static JsonObject address(String line1, String line2, String city, String postcode) {
        JsonObject a = new JsonObject();
        a.addProperty("AddressLine1", line1);
        a.addProperty("AddressLine2", line2);
        a.addProperty("City", city);
        a.addProperty("PostCode", postcode);
        return a;
    }

    static String envelope(String wrapper, String token, int code, String message, JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("Token", token);
        response.addProperty("NotificationId", code);
        response.addProperty("NotificationMsg", message);
        JsonObject result = new JsonObject();
        result.add("Response", response);
        result.add("Data", data);
        JsonObject root = new JsonObject();
        root.add(wrapper, result);
        return root.toString();
    }

    static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String upper(String s) {
        return s == null ? "" : s.trim().toUpperCase(Locale.UK);
    }

    private static String normalise(String postcode) {
        return postcode == null ? "" : postcode.replaceAll("\\s+", "").toUpperCase(Locale.UK);
    }

    private static String prettyPostcode(String postcode) {
        return postcode.substring(0, postcode.length() - 3) + " " + postcode.substring(postcode.length() - 3);
    }
}
