/*
 * Runnable that opens the title dropdown by simulating a click on it, reading the field when it
 * runs.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

final class OpenTitleDropdownRunnable implements Runnable {
  private final ConfirmPersonalDetailsFragment fragment;

  OpenTitleDropdownRunnable(ConfirmPersonalDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.mCustomerTitleDropdown.performClick();
  }
}
