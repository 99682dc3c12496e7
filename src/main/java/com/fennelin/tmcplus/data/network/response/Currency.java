/*
 * Describes one currency offered in the initialisation reply, with its code, names, symbol and
 * whole-number amount limits read by Gson.
 */
package com.fennelin.tmcplus.data.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Currency  {

        @SerializedName("CurrencyCode")
        @Expose
        public String currencyCode;

        @SerializedName("CurrencyMaxAmt")
        @Expose
        public int currencyMaxAmt;

        @SerializedName("CurrencyMinAmt")
        @Expose
        public int currencyMinAmt;

        @SerializedName("CurrencyLongName")
        @Expose
        public String currencyLongName;

        @SerializedName("CurrencySymbol")
        @Expose
        public String currencySymbol;

        /**
         * It has no annotations, so Gson matches it only by its field name, or skips it if Expose
         * is required, leaving it 0.
         */
        public int currencyDecimals;
}
