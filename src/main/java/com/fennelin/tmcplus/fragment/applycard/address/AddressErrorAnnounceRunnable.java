/*
 * Reads the invalid-address error string aloud through accessibility services, using the
 * fragment's error TextView as the view that makes the announcement.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.R;

public final class AddressErrorAnnounceRunnable implements Runnable {
  private final AddressLookupFragment fragment;

  public AddressErrorAnnounceRunnable(AddressLookupFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    AddressLookupFragment fragment = this.fragment;
    // Skips the announcement when the fragment has no error view set.
    if (fragment.mTvAddressEmptyError != null) {
      fragment.mTvAddressEmptyError.announceForAccessibility(fragment.getString(R.string.str_error_invalid_address));
    }
  }
}
