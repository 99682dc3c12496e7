/*
 * Butter Knife binding for ScanIDAddressFragment that sets the address EditText field and routes
 * debounced edit-button clicks to onEditAddressButtonClicked. unbind() clears both and may run
 * only once.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ScanIDAddressFragment_ViewBinding implements Unbinder {
  private ScanIDAddressFragment target;

  /**
   * Kept here because the fragment has no field for the edit button, so unbind() needs it to
   * remove the click listener.
   */
  private View editAddressView;

  public ScanIDAddressFragment_ViewBinding(final ScanIDAddressFragment target,
      View source) {
    this.target = target;

    target.mEtScanIDAddress = Utils.findRequiredViewAsType(source, R.id.et_scan_id_address, "field 'mEtScanIDAddress'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_edit_address, "method 'onEditAddressButtonClicked'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onEditAddressButtonClicked(clickedView);
      }
    });
  }

  @Override
  public final void unbind() {
    ScanIDAddressFragment target = this.target;
    // A null target means unbind() already ran, so a repeat call throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtScanIDAddress = null;

    editAddressView.setOnClickListener(null);
    editAddressView = null;
  }
}
