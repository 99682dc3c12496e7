/*
 * Butter Knife binding for ManualAddressFragment. The constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields, and wires the postcode editor action and
 * the add and edit button clicks to fragment methods. unbind() undoes this once, nulling the
 * fields and removing the listeners.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ManualAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private ManualAddressFragment target;

  /**
   * The three views with listeners are held here so unbind() can still reach them after the
   * fragment's fields are nulled.
   */
  private View postcodeView;

  private View addAddressView;

  /**
   * The edit button has no fragment field, so this is the only reference to it.
   */
  private View editAddressView;

  public ManualAddressFragment_ViewBinding(final ManualAddressFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type.
    target.mCustomerAddressParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_customer_address_parent_layout, "field 'mCustomerAddressParentLayout'", RelativeLayout.class);
    target.mSelectedAddressLayout = Utils.findRequiredViewAsType(source, R.id.til_customer_address, "field 'mSelectedAddressLayout'", TextInputLayout.class);
    target.mEtCustomerAddress = Utils.findRequiredViewAsType(source, R.id.et_customer_address, "field 'mEtCustomerAddress'", EditText.class);
    target.mManualAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_manual_address_layout, "field 'mManualAddressLayout'", LinearLayout.class);
    target.mEtCustomerAddressHouseNumberOrName = Utils.findRequiredViewAsType(source, R.id.et_customer_address_house_number_name, "field 'mEtCustomerAddressHouseNumberOrName'", EditText.class);
    target.mEtCustomerAddressStreet = Utils.findRequiredViewAsType(source, R.id.et_customer_address_street, "field 'mEtCustomerAddressStreet'", EditText.class);
    target.mEtCustomerAddressCity = Utils.findRequiredViewAsType(source, R.id.et_customer_address_city, "field 'mEtCustomerAddressCity'", EditText.class);
    // Found once as a plain View because it backs both a field and a listener; the description
    // names both for the error message.
    View view = Utils.findRequiredView(source, R.id.et_customer_address_postcode, "field 'mEtCustomerAddressPostcode' and method 'onKeyboardDoneButtonClicked'");
    target.mEtCustomerAddressPostcode = Utils.castView(view, R.id.et_customer_address_postcode, "field 'mEtCustomerAddressPostcode'", EditText.class);
    postcodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes on only the action id; the returned boolean tells the EditText whether the action
        // was consumed.
        return target.onKeyboardDoneButtonClicked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'mAddAddressButton' and method 'onAddAddressBtnClicked'");
    target.mAddAddressButton = Utils.castView(view, R.id.btn_add_address, "field 'mAddAddressButton'", Button.class);
    addAddressView = view;
    // The debouncing listener ignores clicks until its posted re-enable runs, so a fast double tap
    // calls onAddAddressBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onAddAddressBtnClicked(clickedView);
      }
    });
    // ManualAddressErrorAnnounceRunnable reads this field and checks it for null after unbinding.
    target.mTvAddressEmptyError = Utils.findRequiredViewAsType(source, R.id.tv_address_empty_error, "field 'mTvAddressEmptyError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_address, "method 'onEditAddressButtonClicked'");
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
    ManualAddressFragment target = this.target;
    // Fails on a second call instead of touching views that were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCustomerAddressParentLayout = null;
    target.mSelectedAddressLayout = null;
    target.mEtCustomerAddress = null;
    target.mManualAddressLayout = null;
    target.mEtCustomerAddressHouseNumberOrName = null;
    target.mEtCustomerAddressStreet = null;
    target.mEtCustomerAddressCity = null;
    target.mEtCustomerAddressPostcode = null;
    target.mAddAddressButton = null;
    target.mTvAddressEmptyError = null;

    ((TextView) postcodeView).setOnEditorActionListener(null);
    postcodeView = null;
    // Removing the listeners drops the views' references to the fragment held inside them.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
  }
}
