/*
 * Dagger members injector that sets the dialog's presenter field, either from a provider on each
 * injectMembers call or from a presenter passed to injectPresenter; both overwrite the field.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdDocumentTypeDialogFragment_MembersInjector implements MembersInjector<IdDocumentTypeDialogFragment> {
  private Provider<IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView>> presenterProvider;

  public IdDocumentTypeDialogFragment_MembersInjector(Provider<IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IdDocumentTypeDialogFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(IdDocumentTypeDialogFragment instance, IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView> presenter) {
    instance.presenter = presenter;
  }
}
