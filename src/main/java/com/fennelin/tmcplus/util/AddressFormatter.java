/*
 * Joins an Address's first line, second line, city and post code into one string with one part per
 * line, skipping any part that is null or empty.
 */
package com.fennelin.tmcplus.util;

import android.text.TextUtils;

import com.fennelin.tmcplus.data.network.response.Address;

public final class AddressFormatter
{
    public static String formatAddress(Address addr)
    {
        StringBuilder builder = new StringBuilder();
        String addrLine1 = addr.addressLine1;

        if (!TextUtils.isEmpty(addrLine1))
        {
            builder.append(addrLine1);
            builder.append("\n");
        }

        String addrLine2 = addr.addressLine2;

        if (!TextUtils.isEmpty(addrLine2))
        {

            builder.append(addrLine2);
            builder.append("\n");
        }

        String city = addr.city;

        if (!TextUtils.isEmpty(city))
        {
            builder.append(city);
            builder.append("\n");
        }

        String areaCode = addr.postCode;

        // No newline follows the post code, so the result ends with a newline whenever the post
        // code is empty; for example, line one and a city alone give line one, newline, city,
        // newline.
        if (!TextUtils.isEmpty(areaCode)) {
            builder.append(areaCode);
        }

        return builder.toString();
    }
}
