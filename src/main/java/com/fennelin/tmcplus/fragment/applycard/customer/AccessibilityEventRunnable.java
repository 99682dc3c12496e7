/*
 * Runnable that, when run, makes the fragment's period-of-stay checkbox send a view-focused
 * accessibility event; it reads the field at run time, so the view must still be bound.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.view.accessibility.AccessibilityEvent;

final class AccessibilityEventRunnable implements Runnable {
  private final ConfirmPersonalDetailsFragment fragment;

  AccessibilityEventRunnable(ConfirmPersonalDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.mPeriodOfStayCheckBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
  }
}
