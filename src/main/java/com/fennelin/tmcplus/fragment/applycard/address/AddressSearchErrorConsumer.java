/*
 * Error callback for the address search subscription; it ignores the thrown value and hands
 * control to the presenter's handleSearchError.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import io.reactivex.functions.Consumer;

final class AddressSearchErrorConsumer implements Consumer<Object> {
  private final AddressSearchPresenterImpl presenter;

  AddressSearchErrorConsumer(AddressSearchPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object p) {
    presenter.handleSearchError();
  }
}
