/*
 * Models the quote reply as nested levels that mirror the JSON. Data holds the application ID and
 * a Products object whose Product list gives, per product, the requested amount, foreign currency,
 * a Quotes object and a Promo. A single quote is reached through data.products.productList and
 * then quotes.quoteList.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GetQuotesResult {

    @SerializedName("Response")
    @Expose
    public ResponseStatus response;

    @SerializedName("Data")
    @Expose
    public GetQuotesData data;

    public final class GetQuotesData {

        @SerializedName("ApplicationID")
        @Expose
        public String applicationId;

        @SerializedName("Products")
        @Expose
        public Products products;

        public final class Products {

            @SerializedName("Product")
            @Expose
            public List<Product> productList;

            public final class Product {

                /**
                 * Kept as the string sent in the reply, so callers parse it before doing
                 * arithmetic.
                 */
                @SerializedName("RequestedAmount")
                @Expose
                public String requestedAmount;

                @SerializedName("FXCurrency")
                @Expose
                public String fxCurrency;

                @SerializedName("Quotes")
                @Expose
                public ProductQuotes quotes;

                /**
                 * This extra level matches the JSON, where Quotes is an object holding a Quote
                 * array rather than the array itself.
                 */
                public final class ProductQuotes {

                    @SerializedName("Quote")
                    @Expose
                    public List<Quote> quoteList;
                }

                @SerializedName("Promo")
                @Expose
                public Promo promo;
            }
        }
    }
}
