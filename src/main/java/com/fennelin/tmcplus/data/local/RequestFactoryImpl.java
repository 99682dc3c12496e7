package com.fennelin.tmcplus.data.local;

import android.os.Bundle;

import com.fennelin.tmcplus.data.network.request.AddressLookupRequest;
import com.fennelin.tmcplus.data.network.request.AppInitRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest;
import com.fennelin.tmcplus.data.network.request.ConfirmOrderRequest.ConfirmOrderParams;
import com.fennelin.tmcplus.data.network.request.CustomerAddress;
import com.fennelin.tmcplus.data.network.request.EkycRequest;
import com.fennelin.tmcplus.data.network.request.IdDetail;
import com.fennelin.tmcplus.data.network.request.PricingQuotesRequest;
import com.fennelin.tmcplus.data.network.request.RequestHeader;
import com.fennelin.tmcplus.data.network.request.ScanIdRequest;
import com.fennelin.tmcplus.data.network.request.ThreeDSecureCheckRequest;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.util.AddressFormatter;
import com.fennelin.tmcplus.util.DeviceInfo;

import java.util.List;

import javax.inject.Inject;

/**
 * Factory for assembling network request objects.
 *
 */
public final class RequestFactoryImpl implements RequestFactory {

    @Inject
    /* package */   RequestFactoryImpl() {
        // left empty
    }


    /**
     * Create an address-lookup request object.
     *
     */
    @Override
    public AddressLookupRequest createAddressLookupRequest(final String building, final String postcode) {

        // Reads the shared singleton; values written to it elsewhere show up in the next request
        // built.
        SessionData sessionData = SessionData.getInstance();
        AddressLookupRequest request = new AddressLookupRequest();

        // add common headers, then supplement with sale/lookup-specific params
        sessionData.applyCommonHeaders(request);
        AddressLookupRequest.AddressLookupParams params = request.params;
        params.applicationId = sessionData.applicationId;
        params.buildingNameOrNumber = building;
        params.postCode = postcode;

        return request;
    }

    /**
     * Create an app-init location request object.
     *
     */
    @Override
    public AppInitRequest createAppInitRequest(final double latitude, final double longitude) {

        SessionData sessionData = SessionData.getInstance();
        // This request does not call applyCommonHeaders, so it has no session token, and latitude and
        // longitude hold real coordinates.
        AppInitRequest request = new AppInitRequest();

        // set data retrieved by the device
        RequestHeader header = request.data;
        header.appUserAgent = System.getProperty("http.agent");
        header.ipAddress = DeviceInfo.getLocalIpAddress();
        header.udid = DeviceInfo.getUdid();
        header.appVersion = "3.0";

        // this app
        header.apiKey = "YOUR_APP_KEY";
        // Double.toString gives the shortest exact form, for example 51.5 becomes "51.5".
        header.lat = Double.toString(latitude);
        header.longitude = Double.toString(longitude);

        return request;
    }

    /**
     * Create a pricing-quotes request object.
     **/
    @Override
    public PricingQuotesRequest createPricingQuotesRequest(final String currency, final String amount,
                                                  final boolean useDefaultFXRate, final String promoNo) {

        SessionData sessionData = SessionData.getInstance();
        PricingQuotesRequest request = new PricingQuotesRequest();

        // add common headers, then supplement with sale/lookup-specific params
        sessionData.applyCommonHeaders(request);
        PricingQuotesRequest.PricingQuotesParams params = request.params;
        params.applicationId = sessionData.applicationId;
        // Fixed source, product, customer, id and base-currency values go out in every quote
        // request.
        params.requestSource = "ExampleClient";
        params.currencyCode = currency;
        params.amount = amount;
        // The flag is passed to isFxAmountRequest exactly as given.
        params.isFxAmountRequest = useDefaultFXRate;
        params.productType = "S";
        params.customerType = "Mobile Customer";
        params.cctId = "FR-02134858";
        params.baseCurrency = "GBP";
        params.promoCode = promoNo;

        return request;
    }

    /**
     * Create a scan-customer-id request object.
     *
     **/
    @Override
    public ScanIdRequest createScanIdRequest(final String image) {

        SessionData sessionData = SessionData.getInstance();
        ScanIdRequest request = new ScanIdRequest();

        // add common headers, then supplement with sale/scan-id-specific params
        sessionData.applyCommonHeaders(request);
        ScanIdRequest.ScanIdParams params = request.params;
        params.applicationId = sessionData.applicationId;
        params.imageFormat = "jpg";
        params.imageData = image;
        // The person entry id comes from the session, so it must be set before a scan request is
        // made.
        params.personEntryId = sessionData.personEntryId;

        return request;
    }

    /**
     * Create an ekyc profile request object.
     *
     **/
    @Override
    public EkycRequest createEkycRequest() {

        SessionData sessionData = SessionData.getInstance();
        EkycRequest request = new EkycRequest();

        // add common headers, then supplement with profile data params
        sessionData.applyCommonHeaders(request);
        EkycRequest.EkycParams params = request.params;
        params.applicationId = sessionData.applicationId;

        params.title = sessionData.title;
        // The first name is filled from the session's firstName field.
        params.firstName = sessionData.firstName;
        params.lastName = sessionData.lastName;
        params.dateOfBirth = sessionData.dateOfBirth;
        IdDetail id = new IdDetail();
        id.idType = sessionData.idType;
        id.idNumber = sessionData.idNumber;
        // The id detail is built fresh on each call from the session's idType and idNumber.
        params.idDetail = id;
        params.address1 = sessionData.currentAddress;
        params.address2 = sessionData.previousAddress;
        params.mobile = sessionData.mobile;
        params.phoneNumber = sessionData.phoneNumber;
        params.email = sessionData.email;

        return request;
    }

    /**
     * Create a three-d-secure request object.
     *
     **/
    @Override
    public ThreeDSecureCheckRequest createThreeDSecureCheckRequest() {

        SessionData sessionData = SessionData.getInstance();
        ThreeDSecureCheckRequest request = new ThreeDSecureCheckRequest();

        // add common headers, then supplement with card data params
        sessionData.applyCommonHeaders(request);
        ThreeDSecureCheckRequest.ThreeDSecureParams params = request.params;

        params.applicationId = sessionData.applicationId;
        params.fundCrdPan = sessionData.paymentCardNumber;
        // Expects the form month/year, for example "12/27" gives "12" and "27"; a null value or
        // one with no slash throws.
        String[] expDate = sessionData.expiryDate.split("/");
        params.expiryMon = expDate[0];
        params.expiryYr = expDate[1];
        params.amountGbp = sessionData.amountGbp;
        params.rateType = sessionData.rateType;

        return request;
    }

    /**
     * Create a confirm-order request object.
     *
     **/
    @Override
    public ConfirmOrderRequest createConfirmOrderRequest() {

        SessionData sessionData = SessionData.getInstance();
        ConfirmOrderRequest request = new ConfirmOrderRequest();
        sessionData.applyCommonHeaders(request);
        ConfirmOrderRequest.ConfirmOrderParams params = request.params;

        // set order details...
        ConfirmOrderParams.OrderDetails order = params.new OrderDetails();

        // summary...
        ConfirmOrderParams.OrderDetails.OrderSummary summary = order.new OrderSummary();
        summary.orderNumber = sessionData.orderNumber;
        summary.amountGbp = sessionData.amountGbp;
        summary.currencyCode = sessionData.currencyCode;
        summary.associatedBranch =  sessionData.branchCode;
        summary.rateType = sessionData.rateType;
        summary.promoCode = sessionData.promoCode;
        summary.sourceBranchCode = "C";
        summary.productType = "S";
        order.summary = summary;

        // customer...
        ConfirmOrderParams.OrderDetails.CustomerDetails customer = order.new CustomerDetails();
        customer.salutation = sessionData.title;
        customer.firstName = sessionData.firstName;
        customer.surname = sessionData.lastName;
        customer.dateOfBirth = sessionData.dateOfBirth;
        customer.idType = sessionData.idType;
        customer.idNumber = sessionData.idNumber;

        // mobile and phoneNumber must not be null. If only one is set, it fills both phone fields;
        // if both are empty, they stay unset.
        if (!sessionData.mobile.isEmpty() && !sessionData.phoneNumber.isEmpty()) {
            customer.phone = sessionData.phoneNumber;
            customer.mobileTel = sessionData.mobile;
        } else if (!sessionData.phoneNumber.isEmpty()) {  // check second/home
            customer.phone = sessionData.phoneNumber;
            customer.mobileTel = sessionData.phoneNumber; // set to home if mobile empty
        } else if (!sessionData.mobile.isEmpty()) {        // check first/mobile
            customer.phone = sessionData.mobile;
            customer.mobileTel = sessionData.mobile;     // set to mobile if home empty
        }

        customer.email = sessionData.email;
        // Marketing consent is always sent as "false"; the per-channel flags are the inverted
        // session "disabled" flags.
        customer.marketingAllowed = Boolean.toString(false);
        customer.marketingEmail = Boolean.toString(!sessionData.emailDisabled);
        customer.marketingPost = Boolean.toString(!sessionData.postMarketingDisabled);
        customer.marketingPhone = Boolean.toString(!sessionData.phoneMarketingDisabled);
        customer.marketingTextOther = Boolean.toString(!sessionData.smsMarketingDisabled);

        // address...
        CustomerAddress a = new CustomerAddress();
        // currentAddress must be set, or this line throws.
        a.addressLine1 = sessionData.currentAddress.addressLine1;
        a.addressLine2 = sessionData.currentAddress.addressLine2;
        a.city = sessionData.currentAddress.city;
        a.postCode = sessionData.currentAddress.postCode;
        a.primary = true;
        customer.address = a;

        // ekyc result...
        ConfirmOrderParams.OrderDetails.CustomerDetails.EkycResult result = customer.new EkycResult();
        result.ekycStatus = sessionData.ekycStatus;
        result.ekycPerformedDate = sessionData.ekycPerformedDate;
        result.ekycReferenceId = sessionData.ekycReferenceId;
        customer.ekycResult = result;

        order.customer = customer;

        // card payment...
        ConfirmOrderParams.OrderDetails.CardPaymentDetails pay = order.new CardPaymentDetails();
        pay.cardSave = Boolean.toString(sessionData.saveCard);
        pay.threeDSecureRequestId = sessionData.threeDSecureRequestId;
        pay.pares  = sessionData.paRes;
        // Sent as true only for the exact string "Y". A null threeDSecureEnrolled throws.
        pay.enrolled = Boolean.toString(sessionData.threeDSecureEnrolled.equals("Y"));
        pay.fundCrdPan = sessionData.paymentCardNumber;
        // Same month/year split as the card check request; a missing slash throws an
        // ArrayIndexOutOfBoundsException.
        String[] expDate = sessionData.expiryDate.split("/");
        pay.expiryMon = expDate[0];
        pay.expiryYr = expDate[1];
        pay.embossedName = sessionData.embossedName;
        pay.cvv = sessionData.cvv;
        order.cardPayment = pay;

        // add application id and assign order to params
        params.applicationId = sessionData.applicationId;
        params.order = order;

        return request;
    }


    /**
     * Return the current "currencies" value.
     *
     */
    @Override
    public List<Currency> getCurrencies() {
        return SessionData.getInstance().currencies;
    }

    /**
     * Return the current address.
     *
     */
    @Override
    public Address getCurrentAddress() {
        return SessionData.getInstance().currentAddress;
    }

    /**
     * Return the previous address.
     *
     */
    @Override
    public Address getPreviousAddress() {
        return SessionData.getInstance().previousAddress;
    }

    /**
     * Return the current "first name" value.
     *
     */
    @Override
    public String getFirstName() {
        return SessionData.getInstance().firstName;
    }

    /**
     * Return the current "payment card number" value.
     *
     */
    @Override
    public String getPaymentCardNumber() {
        return SessionData.getInstance().paymentCardNumber;
    }
    /**
     * Return the current "save card" value.
     *
     */
    @Override
    public boolean isSaveCardRequested() {
        return SessionData.getInstance().saveCard;
    }

    /**
     * Return the current "payment declined" value.
     *
     */
    @Override
    public boolean isPaymentDeclined() {
        return SessionData.getInstance().paymentDeclined;
    }

    /**
     * Return the current "formatted address" value of the current address.
     *
     */
    @Override
    public String getFormattedAddress() {
        // Formats the current address only; a null current address is passed to the formatter as is.
        return AddressFormatter.formatAddress(SessionData.getInstance().currentAddress);
    }

    /**
     * Return the current "minimum top-up amount" value.
     *
     */
    @Override
    public String getMinTopUpAmount() {
        return SessionData.getInstance().minTopUpAmount;
    }

    /**
     * Return the current "extras" bundle.
     *
     */
    @Override
    public Bundle getExtras() {
        return SessionData.getInstance().extras;
    }

    /**
     * Return how long (in seconds) the session has been open
     *
     */
    @Override
    public long getSessionAgeSeconds() {
        SessionData data = SessionData.getInstance();
        // If sessionStartMillis was never set it is 0, so the result is the time since the epoch.
        long millis = System.currentTimeMillis() - data.sessionStartMillis;
        return millis /1000;
    }
}
