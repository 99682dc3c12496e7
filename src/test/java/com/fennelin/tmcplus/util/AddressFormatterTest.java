/*
 * Checks that formatAddress joins an address's parts with newlines and leaves out empty ones.
 */
package com.fennelin.tmcplus.util;

import static org.junit.Assert.assertEquals;

import com.fennelin.tmcplus.data.network.response.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressFormatterTest {
    @Test
    public void joinsNonEmptyPartsAndEndsWithThePostCode() {
        Address address = new Address();
        address.addressLine1 = "1 Main St";
        // The empty second line is dropped, so no blank line appears between street and town.
        address.addressLine2 = "";
        address.city = "Town";
        address.postCode = "AB1 2CD";
        assertEquals("1 Main St\nTown\nAB1 2CD", AddressFormatter.formatAddress(address));
    }
}
