/*
 * Speaks a given announcement through accessibility from the fragment's postcode EditText, and
 * does nothing when that field is null.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

final class PostcodeAnnounceRunnable implements Runnable {
  private final AddressLookupFragment fragment;
  /**
   * Captured at construction, so the spoken text is fixed even if the fragment changes before
   * run().
   */
  private final String announcement;

  PostcodeAnnounceRunnable(AddressLookupFragment fragment, String announcement) {
    this.fragment = fragment;
    this.announcement = announcement;
  }

  @Override public void run() {
    AddressLookupFragment fragment = this.fragment;
    String announcement = this.announcement;
    if (fragment.mEtCustomerPostcode != null) {
      fragment.mEtCustomerPostcode.announceForAccessibility(announcement);
    }
  }
}
