/*
 * Builds the order confirmation body: the inherited Data header plus Params, which holds an
 * application ID and an Order made of Summary, Customer and CardPayment sections. Only params is
 * created up front; order and every deeper object start null, and because they are non-static
 * inner classes each must be made through its enclosing instance, e.g. OrderDetails o =
 * req.params.new OrderDetails(); o.customer = o.new CustomerDetails(). Gson's default settings
 * leave null fields out of the JSON, so an unset section is simply absent from the body.
 */
package com.fennelin.tmcplus.data.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parameters required for calling ConfirmOrder API.
 *
 */
public final class ConfirmOrderRequest extends BaseRequest {
    @Expose
    @SerializedName("Params")
    public ConfirmOrderParams params = new ConfirmOrderParams();

    public final class ConfirmOrderParams {
        @Expose
        @SerializedName("ApplicationID")
        public String applicationId;

        /**
         * Starts null; assign it before sending or the Order key is omitted.
         */
        @Expose
        @SerializedName("Order")
        public OrderDetails order;

        public final class OrderDetails {
            @Expose
            @SerializedName("Summary")
            public OrderSummary summary;

            @Expose
            @SerializedName("Customer")
            public CustomerDetails customer;

            @Expose
            @SerializedName("CardPayment")
            public CardPaymentDetails cardPayment;

            /**
             * AmountGBP, CurrencyCode, RateType, PromoCode and ProductType reuse the key names of
             * ThreeDSecureCheckRequest and PricingQuotesRequest, so values carried over from those
             * calls land under matching keys.
             */
            public final class OrderSummary {
                @Expose
                @SerializedName("OrderNumber")
                public String orderNumber;

                /**
                 * Held as a String, so the caller decides the decimal formatting that is sent;
                 * nothing here parses or rounds it.
                 */
                @Expose
                @SerializedName("AmountGBP")
                public String amountGbp;

                @Expose
                @SerializedName("CurrencyCode")
                public String currencyCode;

                @Expose
                @SerializedName("AssociatedBranch")
                public String associatedBranch;

                @Expose
                @SerializedName("RateType")
                public String rateType;

                @Expose
                @SerializedName("PromoCode")
                public String promoCode;

                @Expose
                @SerializedName("SourceBranchCode")
                public String sourceBranchCode;

                @Expose
                @SerializedName("ProductType")
                public String productType;
            }

            /**
             * Names its keys Salutation, Surname, Phone and MobileTel where EkycRequest uses
             * Title, LastName, PhoneNumber and Mobile, so copying data between the two must map
             * each field by hand.
             */
            public final class CustomerDetails {
                @Expose
                @SerializedName("Salutation")
                public String salutation;

                @Expose
                @SerializedName("FirstName")
                public String firstName;

                @Expose
                @SerializedName("Surname")
                public String surname;

                @Expose
                @SerializedName("DateOfBirth")
                public String dateOfBirth;

                @Expose
                @SerializedName("IDType")
                public String idType;

                @Expose
                @SerializedName("IDNumber")
                public String idNumber;

                @Expose
                @SerializedName("Phone")
                public String phone;

                @Expose
                @SerializedName("MobileTel")
                public String mobileTel;

                @Expose
                @SerializedName("Email")
                public String email;

                /**
                 * Every marketing flag is a String, not a boolean, so the exact text written here
                 * is what the server receives.
                 */
                @Expose
                @SerializedName("MarketingAllowed")
                public String marketingAllowed;

                @Expose
                @SerializedName("MarketingPost")
                public String marketingPost;

                @Expose
                @SerializedName("MarketingPhone")
                public String marketingPhone;

                @Expose
                @SerializedName("MarketingEmail")
                public String marketingEmail;

                @Expose
                @SerializedName("MarketingTextOther")
                public String marketingTextOther;

                /**
                 * Uses the top-level CustomerAddress, which can be built with plain new, unlike
                 * the inner classes around it.
                 */
                @Expose
                @SerializedName("Address")
                public CustomerAddress address;

                @Expose
                @SerializedName("EKYCResult")
                public EkycResult ekycResult;

                /**
                 * Nested three classes deep, so creating one takes a CustomerDetails instance:
                 * customer.ekycResult = customer.new EkycResult().
                 */
                public final class EkycResult {
                    @Expose
                    @SerializedName("EKYCStatus")
                    public String ekycStatus;

                    @Expose
                    @SerializedName("EKYCPerformedDate")
                    public String ekycPerformedDate;

                    @Expose
                    @SerializedName("EKYCReferenceId")
                    public String ekycReferenceId;
                }
            }

            /**
             * FundCrdPAN, ExpiryMon and ExpiryYr repeat the keys of ThreeDSecureCheckRequest's
             * params, so the same card values can fill both requests.
             */
            public final class CardPaymentDetails {
                @Expose
                @SerializedName("CardSave")
                public String cardSave;

                @Expose
                @SerializedName("ThreeDSecureRequestID")
                public String threeDSecureRequestId;

                @Expose
                @SerializedName("Pares")
                public String pares;

                @Expose
                @SerializedName("Enrolled")
                public String enrolled;

                @Expose
                @SerializedName("FundCrdPAN")
                public String fundCrdPan;

                @Expose
                @SerializedName("ExpiryMon")
                public String expiryMon;

                @Expose
                @SerializedName("ExpiryYr")
                public String expiryYr;

                @Expose
                @SerializedName("EmbossedName")
                public String embossedName;

                @Expose
                @SerializedName("CVV")
                public String cvv;
            }
        }
    }
}
