/*
 * Dialog that lists ID document types and opens the personal-details form for manual entry with
 * the chosen code. onCreateDialog injects and attaches the presenter and builds the list. Taps go
 * through the presenter, which calls back into navigateToConfirmDetails. onDetach detaches the
 * presenter again.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

import javax.inject.Inject;

public final class IdDocumentTypeDialogFragment extends BaseFragment implements IdDocumentTypeContract.IdDocumentTypeView {
  public static IdDocumentTypeDialogFragment newInstance() {
    return new IdDocumentTypeDialogFragment();
  }

  @Inject
  IdDocumentTypeContract.IdDocumentTypePresenter<IdDocumentTypeContract.IdDocumentTypeView> presenter;

  public IdDocumentTypeDialogFragment() {
  }

  static void dismissDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Injection must happen before attachView, since presenter is null until then.
    this.getComponent().inject(this);
    presenter.attachView(this);

    // Row order must match the positions the presenter maps (0, 1, 2); any further row does
    // nothing when tapped.
    String[] countryArray = getResources().getStringArray(R.array.customer_document_id_array);
    ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_customer_document_id, R.id.tv_customer_id_document_name, countryArray);
    // An AlertDialog list closes after an item tap; the Cancel button closes it through
    // DismissClickListener.
    return new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
            .setTitle(R.string.str_which_id)
            .setAdapter(countryAdapter, new IdDocumentTypeClickListener(this))
            .setNegativeButton(R.string.str_cancel, DismissClickListener.INSTANCE).create();
  }

  @Override
  public void navigateToConfirmDetails(String idDocumentSelection) {
    // Records the choice for analytics; an unknown code skips tracking but still navigates.
    switch (idDocumentSelection) {
      case "DRV":
        AppEvents.trackSelectedId("drivinglicence");
        break;
      case "PSP":
        AppEvents.trackSelectedId("passport");
        break;
      case "ID":
        AppEvents.trackSelectedId("eaaidentity");
        break;
    }
    // Manual entry is always true from this dialog, and the document code travels under its own
    // key.
    Bundle args = new Bundle();
    args.putBoolean("isManualEntrySelected", true);
    args.putString("customerIdDocumentType", idDocumentSelection);
    listener.showDialog(ConfirmPersonalDetailsFragment.newInstance(args), true);
  }

  @Override
  public void onDetach() {
    // Pairs with attachView in onCreateDialog and runs before the superclass detach.
    presenter.detachView();
    super.onDetach();
  }
}
