/*
 * Dialog list listener that forwards the tapped row's index to the fragment's presenter, read at
 * click time, which maps the index to a document code.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.content.DialogInterface;

final class IdDocumentTypeClickListener implements DialogInterface.OnClickListener {
  private final IdDocumentTypeDialogFragment fragment;

  IdDocumentTypeClickListener(IdDocumentTypeDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    fragment.presenter.onDocumentTypeSelected(which);
  }
}
