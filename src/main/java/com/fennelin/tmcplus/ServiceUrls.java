package com.fennelin.tmcplus;

/**
 * The addresses of the app's services. They all hang off one host, read from the system property
 * {@code tmc.api.host} or set with {@link #setHost(String)} (tests and the start point it at the stand-in
 * server); the Retrofit factories in injection/ take their base URLs from here too. The getters are static,
 * so both {@code ServiceUrls.getX()} and {@code ServiceUrls.getInstance().getX()} work.
 */
public final class ServiceUrls {
    private static final ServiceUrls INSTANCE = new ServiceUrls();

    private static String host = System.getProperty("tmc.api.host", "https://services.example/");

    private ServiceUrls() {
    }

    public static ServiceUrls getInstance() {
        return INSTANCE;
    }

    /** The host with its trailing slash, e.g. "http://127.0.0.1:8080/". */
    public static void setHost(String url) {
        host = url.endsWith("/") ? url : url + "/";
    }

    public static String getSalesBaseUrl() {
        return host + "TMCApi.SalesServices/TMCSalesService.svc/api/1.0/App/";
    }

    public static String getCoreBaseUrl() {
        return host + "TMCApi.CoreServices/TMCCoreService.svc/api/1.0/";
    }

    public static String getOtherBaseUrl() {
        return host + "TMCApi.OtherServices/TMCOtherService.svc/api/1.0/";
    }

    public static String getLoginFullUrl() {
        return getCoreBaseUrl() + "LoginFull/";
    }

    public static String getRegisterPasscodeUrl() {
        return getCoreBaseUrl() + "RegisterPasscode/";
    }

    public static String getLoginWithPasscodeUrl() {
        return getCoreBaseUrl() + "LoginWithPasscode/";
    }

    public static String getTopupInitialUrl() {
        return getCoreBaseUrl() + "TopupInitial/";
    }

    public static String getCardRefreshUrl() {
        return getCoreBaseUrl() + "TopupCardRefresh/";
    }

    public static String getTransactionsUrl() {
        return getCoreBaseUrl() + "ViewTransactions/";
    }

    public static String getCardTopupStep1Url() {
        return getCoreBaseUrl() + "TopupChk3DSecureEnrollmentStep1/";
    }

    public static String getCardTopupStep1aUrl() {
        return getCoreBaseUrl() + "TopupChk3DSecureEnrollmentStep1a/";
    }

    public static String getCardTopupStep2Url() {
        return getCoreBaseUrl() + "TopupAuthSettleAndConfirmStep2/";
    }

    public static String getCardTopupStep3Url() {
        return getCoreBaseUrl() + "TopupCheckOrderStatusStep3/";
    }

    public static String getCurrencyRatesUrl() {
        return getOtherBaseUrl() + "GetCurrencyRates/";
    }

    public static String getMapSearchAddressUrl() {
        return getOtherBaseUrl() + "SearchbyAddress/";
    }

    public static String getMapSearchLatLngUrl() {
        return getOtherBaseUrl() + "SearchbyLatLon/";
    }
}
