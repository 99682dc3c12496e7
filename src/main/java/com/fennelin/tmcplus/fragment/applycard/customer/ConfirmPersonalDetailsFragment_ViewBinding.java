/*
 * Butter Knife binding for the personal-details fragment. The constructor looks up each required
 * view in the inflated hierarchy and stores it in the fragment's fields. It also attaches
 * listeners that forward clicks, focus changes, checkbox changes and keyboard actions to fragment
 * methods. Views that carry listeners are also kept here, so unbind can detach those listeners
 * after the fragment's fields are nulled. Required lookups throw at once if an id is missing or
 * has the wrong type. unbind may run only once.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennelin.tmcplus.R;

public class ConfirmPersonalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private ConfirmPersonalDetailsFragment target;

  /**
   * Views with listeners are retained so unbind can remove the listeners even after the fragment's
   * own fields are cleared.
   */
  private View viewDateOfBirth;

  private View viewPeriodOfStay;

  private View viewDocumentExpiry;

  private View viewPhoneNumber;

  private View viewMobileNumber;

  private View viewConfirmDetails;

  public ConfirmPersonalDetailsFragment_ViewBinding(final ConfirmPersonalDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mConfirmDetailsScrollView = Utils.findRequiredViewAsType(source, R.id.sv_confirm_personal_details, "field 'mConfirmDetailsScrollView'", ScrollView.class);
    target.mTvConfirmYourDetails = Utils.findRequiredViewAsType(source, R.id.tv_confirm_details_text, "field 'mTvConfirmYourDetails'", TextView.class);
    target.mCustomerTitleDropdown = Utils.findRequiredViewAsType(source, R.id.spinner_customer_title_dropdown, "field 'mCustomerTitleDropdown'", Spinner.class);
    target.mEtCustomerFirstName = Utils.findRequiredViewAsType(source, R.id.et_customer_first_name, "field 'mEtCustomerFirstName'", EditText.class);
    target.mEtCustomerLastName = Utils.findRequiredViewAsType(source, R.id.et_customer_last_name, "field 'mEtCustomerLastName'", EditText.class);
    // Date of birth and document expiry share the same click and focus handlers, and each handler
    // receives the view itself, so one fragment method serves both fields.
    view = Utils.findRequiredView(source, R.id.et_customer_date_of_birth, "field 'mEtCustomerDateOfBirth', method 'onDateFieldClicked', and method 'onFocusChange'");
    target.mEtCustomerDateOfBirth = Utils.castView(view, R.id.et_customer_date_of_birth, "field 'mEtCustomerDateOfBirth'", EditText.class);
    viewDateOfBirth = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap reaches onDateFieldClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateFieldClicked(view);
      }
    });
    // Both gaining and losing focus are forwarded, with the hasFocus flag passed unchanged.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // The checkbox reports every checked-state change, including ones made from code with
    // setChecked, to onPeriodOfStayCheckBoxChanged.
    view = Utils.findRequiredView(source, R.id.cb_period_of_stay_checkbox, "field 'mPeriodOfStayCheckBox' and method 'onPeriodOfStayCheckBoxChanged'");
    target.mPeriodOfStayCheckBox = Utils.castView(view, R.id.cb_period_of_stay_checkbox, "field 'mPeriodOfStayCheckBox'", CheckBox.class);
    // Stored as a plain View, so the checked-change listener needs a CompoundButton cast, both
    // here and in unbind.
    viewPeriodOfStay = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPeriodOfStayCheckBoxChanged(buttonView, isChecked);
      }
    });
    // The document number layout and field get no listeners, so unbind only nulls them.
    target.mCustomerIDDocumentNumberLayout = Utils.findRequiredViewAsType(source, R.id.til_customer_id_document_number, "field 'mCustomerIDDocumentNumberLayout'", TextInputLayout.class);
    target.mEtCustomerIDDocumentNumber = Utils.findRequiredViewAsType(source, R.id.et_customer_id_document_number, "field 'mEtCustomerIDDocumentNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_customer_id_document_expiry, "field 'mEtCustomerIDDocumentExpiry', method 'onDateFieldClicked', and method 'onFocusChange'");
    target.mEtCustomerIDDocumentExpiry = Utils.castView(view, R.id.et_customer_id_document_expiry, "field 'mEtCustomerIDDocumentExpiry'", EditText.class);
    viewDocumentExpiry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateFieldClicked(view);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Phone and mobile share one editor-action handler that receives only the action id. Its
    // boolean return tells the framework whether the action was consumed; false lets the default
    // handling run.
    view = Utils.findRequiredView(source, R.id.et_customer_phone_number, "field 'mEtCustomerPhoneNumber' and method 'onKeyboardDoneButtonClicked'");
    target.mEtCustomerPhoneNumber = Utils.castView(view, R.id.et_customer_phone_number, "field 'mEtCustomerPhoneNumber'", EditText.class);
    viewPhoneNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onKeyboardDoneButtonClicked(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_customer_mobile_number, "field 'mEtCustomerMobileNumber' and method 'onKeyboardDoneButtonClicked'");
    target.mEtCustomerMobileNumber = Utils.castView(view, R.id.et_customer_mobile_number, "field 'mEtCustomerMobileNumber'", EditText.class);
    viewMobileNumber = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onKeyboardDoneButtonClicked(actionId);
      }
    });
    target.mEtCustomerEmailId = Utils.findRequiredViewAsType(source, R.id.et_customer_email, "field 'mEtCustomerEmailId'", EditText.class);
    // The confirm button has no fragment field; only this binding holds it, so that unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_details, "method 'onConfirmDetailsClicked'");
    viewConfirmDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmDetailsClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPersonalDetailsFragment target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmDetailsScrollView = null;
    target.mTvConfirmYourDetails = null;
    target.mCustomerTitleDropdown = null;
    target.mEtCustomerFirstName = null;
    target.mEtCustomerLastName = null;
    target.mEtCustomerDateOfBirth = null;
    target.mPeriodOfStayCheckBox = null;
    target.mCustomerIDDocumentNumberLayout = null;
    target.mEtCustomerIDDocumentNumber = null;
    target.mEtCustomerIDDocumentExpiry = null;
    target.mEtCustomerPhoneNumber = null;
    target.mEtCustomerMobileNumber = null;
    target.mEtCustomerEmailId = null;

    // Listeners are removed so the retained views no longer call into the fragment, and then each
    // reference is dropped.
    viewDateOfBirth.setOnClickListener(null);
    viewDateOfBirth.setOnFocusChangeListener(null);
    viewDateOfBirth = null;
    ((CompoundButton) viewPeriodOfStay).setOnCheckedChangeListener(null);
    viewPeriodOfStay = null;
    viewDocumentExpiry.setOnClickListener(null);
    viewDocumentExpiry.setOnFocusChangeListener(null);
    viewDocumentExpiry = null;
    ((TextView) viewPhoneNumber).setOnEditorActionListener(null);
    viewPhoneNumber = null;
    ((TextView) viewMobileNumber).setOnEditorActionListener(null);
    viewMobileNumber = null;
    viewConfirmDetails.setOnClickListener(null);
    viewConfirmDetails = null;
  }
}
