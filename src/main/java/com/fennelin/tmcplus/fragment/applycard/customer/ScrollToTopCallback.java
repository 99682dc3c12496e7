/*
 * Retry callback that scrolls the details form to the top and then opens the title dropdown, so
 * the user starts again at the first field.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.widget.ScrollView;

import com.fennelin.tmcplus.fragment.applycard.callbacks.RetryListener;

final class ScrollToTopCallback implements RetryListener {
  private final ConfirmPersonalDetailsFragment fragment;

  ScrollToTopCallback(ConfirmPersonalDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRetry() {
    ConfirmPersonalDetailsFragment fragment = this.fragment;
    fragment.mConfirmDetailsScrollView.fullScroll(ScrollView.FOCUS_UP);
    // post runs the click later on the UI thread, after this callback returns.
    fragment.mConfirmDetailsScrollView.post(new OpenTitleDropdownRunnable(fragment));
  }
}
