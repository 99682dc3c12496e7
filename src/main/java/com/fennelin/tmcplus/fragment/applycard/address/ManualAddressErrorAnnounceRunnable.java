/*
 * Announces the invalid-address error string through accessibility, spoken through the fragment's
 * error TextView.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import com.fennelin.tmcplus.R;

public final class ManualAddressErrorAnnounceRunnable implements Runnable {
  private final ManualAddressFragment fragment;

  public ManualAddressErrorAnnounceRunnable(ManualAddressFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    ManualAddressFragment fragment = this.fragment;
    // ManualAddressFragment_ViewBinding.unbind() sets this view to null, so a run after unbinding
    // does nothing.
    if (fragment.mTvAddressEmptyError != null) {
      fragment.mTvAddressEmptyError.announceForAccessibility(fragment.getString(R.string.str_error_invalid_address));
    }
  }
}
