/*
 * Connects AddressLookupFragment's seven fields and three handlers to views in an inflated layout,
 * and unbind removes those links again. Each lookup fails if the id is missing or the view has the
 * wrong type. The postcode field is found once and serves both as a field and as the source of
 * editor actions, while the Find and Edit buttons get debounced click listeners. The three views
 * that carry listeners are kept here so unbind can remove those listeners after clearing the
 * fragment's fields.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class AddressLookupFragment_ViewBinding implements Unbinder {
  private AddressLookupFragment target;

  private View postcodeView;

  private View findAddressView;

  private View editAddressView;

  @UiThread
  public AddressLookupFragment_ViewBinding(final AddressLookupFragment target, View source) {
    this.target = target;

    View view;
    target.mSelectedAddressParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_selected_address_parent_layout, "field 'mSelectedAddressParentLayout'", RelativeLayout.class);
    target.mCustomerAddressFieldLayout = Utils.findRequiredViewAsType(source, R.id.til_selected_address, "field 'mCustomerAddressFieldLayout'", TextInputLayout.class);
    target.mEtCustomerAddressField = Utils.findRequiredViewAsType(source, R.id.et_selected_address, "field 'mEtCustomerAddressField'", EditText.class);
    target.mAddressLookupLayout = Utils.findRequiredViewAsType(source, R.id.ll_address_lookup_layout, "field 'mAddressLookupLayout'", LinearLayout.class);
    target.mEtCustomerHouseNumberOrName = Utils.findRequiredViewAsType(source, R.id.et_customer_house_number_name, "field 'mEtCustomerHouseNumberOrName'", EditText.class);
    // One lookup supplies both the field and the editor-action source; castView then checks that
    // it is an EditText.
    view = Utils.findRequiredView(source, R.id.et_customer_postcode, "field 'mEtCustomerPostcode' and method 'onKeyboardSearchButtonClicked'");
    target.mEtCustomerPostcode = Utils.castView(view, R.id.et_customer_postcode, "field 'mEtCustomerPostcode'", EditText.class);
    postcodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean is returned unchanged, so true marks the search action as
        // consumed.
        return target.onKeyboardSearchButtonClicked(actionId);
      }
    });
    target.mTvAddressEmptyError = Utils.findRequiredViewAsType(source, R.id.tv_address_empty_error, "field 'mTvAddressEmptyError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_find_address, "method 'onFindAddressButtonClicked'");
    findAddressView = view;
    // Debounced, so a rapid double tap on Find sends one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onFindAddressButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_address, "method 'onEditAddressButtonClicked'");
    editAddressView = view;
    // The Edit button gets the same debounced handling as Find.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.onEditAddressButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddressLookupFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no references to the released views.
    target.mSelectedAddressParentLayout = null;
    target.mCustomerAddressFieldLayout = null;
    target.mEtCustomerAddressField = null;
    target.mAddressLookupLayout = null;
    target.mEtCustomerHouseNumberOrName = null;
    target.mEtCustomerPostcode = null;
    target.mTvAddressEmptyError = null;

    ((TextView) postcodeView).setOnEditorActionListener(null);
    postcodeView = null;

    findAddressView.setOnClickListener(null);
    findAddressView = null;

    editAddressView.setOnClickListener(null);
    editAddressView = null;
  }
}
