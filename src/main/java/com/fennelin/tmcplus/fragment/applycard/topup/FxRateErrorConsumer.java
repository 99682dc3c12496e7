/*
 * Error callback for the rate request. It ignores the error value and asks the presenter to hide
 * progress and show a general error.
 */
package com.fennelin.tmcplus.fragment.applycard.topup;

import io.reactivex.functions.Consumer;

final class FxRateErrorConsumer implements Consumer<Object> {

  private final FxRatePresenter presenter;

  FxRateErrorConsumer(FxRatePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object throwable) {
    presenter.showFxRateError();
  }
}
