/*
 * Shows the payment-card step of the card application as a dialog and collects card number, holder
 * name, expiry and CVV. It passes these as raw text to an injected presenter, which calls back
 * through the view methods to fill fields, flag per-field errors, open the expiry date picker or
 * move to the next dialog. newInstance stores scanned card details and the entry mode as
 * arguments, which showCardForm reads back. Instead of typing, focus or a click on the expiry
 * field opens a date picker, and its result returns through onDatePicked.
 */
package com.fennelin.tmcplus.fragment.applycard.payment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.DatePickerFragment;
import com.fennelin.tmcplus.fragment.applycard.acceptance.TermsConditionsFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RectListener;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.view.filter.CardNumberFilter;
import com.fennelin.tmcplus.view.filter.NameFilter;
import com.fennelin.tmcplus.view.watcher.FormFieldEditWatcher;
import com.fennelin.tmcplus.view.watcher.UpperCaseWatcher;

import java.util.HashMap;

import javax.inject.Inject;

public class AddPaymentCardFragment extends BaseDialogFragment implements RectListener, AddPaymentCardContract.AddPaymentCardView {

    @Inject AddPaymentCardContract.AddPaymentCardPresenter<AddPaymentCardContract.AddPaymentCardView> presenter;

    @BindView(R.id.et_card_number) EditText mEtPaymentCardNumber;
    @BindView(R.id.et_card_holder_name) EditText mEtPaymentCardHolderName;
    @BindView(R.id.et_card_expiry) EditText mEtPaymentCardExpiry;
    @BindView(R.id.et_card_cvv) EditText mEtPaymentCardCVV;
    @BindView(R.id.et_customer_delivery_address) EditText mEtCustomerDeliveryAddress;

    /**
     * Bundle keys shared by newInstance, which writes them, and showCardForm, which reads them
     * back.
     */
    private static final String CARD_NUMBER = "cardNumber";
    private static final String CARD_EXPIRY_MONTH = "cardExpiryMonth";
    private static final String CARD_EXPIRY_YEAR = "cardExpiryYear";
    private static final String MANUAL_ENTRY_SELECTED = "isManualEntrySelected";

    /**
     * When isManualEntrySelected is true, showCardForm reads none of the other three values, so
     * they then have no effect.
     */
    public static AddPaymentCardFragment newInstance(String cardNumber, int month, int year, boolean isManualEntrySelected) {
        AddPaymentCardFragment fragment = new AddPaymentCardFragment();
        Bundle args = new Bundle();
        args.putString(CARD_NUMBER, cardNumber);
        args.putInt(CARD_EXPIRY_MONTH, month);
        args.putInt(CARD_EXPIRY_YEAR, year);
        args.putBoolean(MANUAL_ENTRY_SELECTED, isManualEntrySelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound the EditText fields by now, so they can be configured
        // below; injection must come before attachView.
        getComponent().inject(this);
        presenter.attachView(this);
        // Gives the CVV keyboard a Done key, which onKeyboardDoneButtonClicked turns into a
        // submit.
        mEtPaymentCardCVV.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Filters run in array order, so text passes CardNumberFilter before the 23-character cap
        // applies.
        mEtPaymentCardNumber.setFilters(new InputFilter[] {
                new CardNumberFilter(),
                new InputFilter.LengthFilter(23)
        });
        // Holder name is limited to 70 characters and passes through NameFilter first.
        mEtPaymentCardHolderName.setFilters(new InputFilter[]{
                new NameFilter(), new InputFilter.LengthFilter(70)
        });
        mEtPaymentCardHolderName.addTextChangedListener(new UpperCaseWatcher(mEtPaymentCardHolderName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_payment_card, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    /**
     * Gaining focus hides the soft keyboard and opens the picker in place of typing; losing focus
     * clears any error left on the field by showExpiryError.
     */
    @OnFocusChange(R.id.et_card_expiry)
    void onFocusChange(View view, boolean focused) {
        KeyboardUtils.hideKeyboard(getContext(), view);
        if (focused) {
            showExpiryPicker(view);
        } else {
            ((EditText) view).setError(null);
        }
    }

    /**
     * Covers taps while the field already has focus, when no focus change fires to open the
     * picker.
     */
    @OnClick({R.id.et_card_expiry})
    void onCardExpiryFieldClicked(View view) {
        showExpiryPicker(view);
    }

    /**
     * Shared by both expiry handlers: converts the field's current text to a millisecond value
     * with CardNumberUtils and sends it, with the field id, to the presenter, which decides what
     * to show.
     */
    private void showExpiryPicker(View view) {
        String input = mEtPaymentCardExpiry.getText().toString();
        long minDate = CardNumberUtils.parseMonthYearToMillis(input);
        presenter.onStartDateSelected(view.getId(), minDate);
    }

    @OnCheckedChanged(R.id.cb_save_card_for_future)
    void onSaveCardForFutureCheckBoxChanged(CompoundButton button, boolean checked) {
        presenter.setRememberCard(checked);
    }

    @OnClick(R.id.btn_continue_to_payment)
    void onContinueToPaymentButtonClicked(View v) {
        submitPaymentCard();
    }

    /**
     * Only the Done action submits and consumes the event; any other action returns false and is
     * left to the system's default handling.
     */
    @OnEditorAction({R.id.et_card_cvv})
    boolean onKeyboardDoneButtonClicked(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPaymentCard();
            return true;
        }
        return false;
    }

    /**
     * Shared by the continue button and the keyboard Done key. The fragment checks nothing itself:
     * it logs the analytics event and sends the raw text of all four fields, empty or not, to the
     * presenter.
     */
    private void submitPaymentCard() {
        HashMap<String, Object> contextMap = new HashMap<>();
        contextMap.put("fre.event.paymentcardContinue", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 6- Payment Card Continue", contextMap);
        String cardNumber = mEtPaymentCardNumber.getText().toString();
        String name = mEtPaymentCardHolderName.getText().toString();
        String cardExpiry = mEtPaymentCardExpiry.getText().toString();
        String cvv = mEtPaymentCardCVV.getText().toString();

        presenter.onSubmitCardDetails(cardNumber, name, cardExpiry, cvv);
    }

    // called back by the date picker with the chosen expiry date
    @Override
    public final void onDatePicked(int viewId, int year, int month, int day) {
        // Only month and year are written, and the picked day is dropped. The cursor is then moved
        // to the end of the new text.
        mEtPaymentCardExpiry.setText(CardNumberUtils.formatMonthYear(month, year));
        mEtPaymentCardExpiry.setSelection(mEtPaymentCardExpiry.getText().length());
    }

    /**
     * min, max and current are forwarded unchanged together with the field id.
     */
    @Override
    public final void showValidityDates(int id, long min, long max, long current) {
        // Arguments are passed in DatePickerFragment's parameter order; this fragment receives the
        // result through onDatePicked as the RectListener.
        listener.showFragment(DatePickerFragment.newInstance(id, min, max, false,  current, true, this));
    }

    @Override
    public final void showExpiryDate(String cardNumber, String expiryDate) {
        mEtPaymentCardNumber.setText(cardNumber);
        mEtPaymentCardExpiry.setText(expiryDate);
    }

    @Override
    public final void showEmptyCardNumberError() {
        showFieldError(mEtPaymentCardNumber, R.string.str_error_card_number_empty, true);
    }

    @Override
    public final void showDeliveryAddress(String address) {
        mEtCustomerDeliveryAddress.setText(address);
    }

    @Override
    public final void showInvalidCardNumberError() {
        showFieldError(mEtPaymentCardNumber, R.string.str_error_invalid_card_number, true);
    }

    @Override
    public final void showNameError() {
        showFieldError(mEtPaymentCardHolderName, R.string.str_error_card_holder_name_empty, true);
    }

    /**
     * Opens no keyboard, since the expiry field is filled from the picker. requestFocus in
     * showFieldError can itself fire onFocusChange and open the picker when the field was not
     * focused.
     */
    @Override
    public final void showExpiryError() {
        showFieldError(mEtPaymentCardExpiry, R.string.str_error_card_expiry_empty, false);
    }

    @Override
    public final void showCvvError() {
        showFieldError(mEtPaymentCardCVV, R.string.str_error_card_cvv_empty, true);
    }

    @Override
    public final void showCvvLengthError() {
        showFieldError(mEtPaymentCardCVV, R.string.str_error_invalid_card_cvv, true);
    }

    /**
     * Focuses the field and sets its inline error, then has accessibility read the same message
     * two seconds later. It opens the keyboard only if asked, and logs the field's content
     * description as a form error. Every field passed here needs a content description, because
     * toString is called on it.
     */
    private void showFieldError(EditText editText, int resId, boolean showKeyboard) {
        final String errorString = getString(resId);
        editText.requestFocus();
        editText.setError(errorString);
        editText.postDelayed(() -> {
            if (editText != null) {
                editText.announceForAccessibility(errorString);
            }
        }, 2000L);
        if (showKeyboard) {
            KeyboardUtils.showKeyboard(getContext(), editText);
        }
        AppEvents.trackFormFieldErrors(editText.getContentDescription().toString());
    }

    /**
     * Does nothing without arguments. With manual entry it only logs the manual-details screen.
     * Otherwise it logs the scan screen, hands the scanned number and expiry to the presenter, and
     * watches both fields with a FormFieldEditWatcher keyed by each field's content description.
     */
    @Override
    public final void showCardForm() {
        Bundle args = getArguments();
        if (null != args) {
            boolean isManualEntrySelected = args.getBoolean(MANUAL_ENTRY_SELECTED);
            if (!isManualEntrySelected) {
                ScreenTracker.trackPaymentCardScanDetailsScreen();
                String cardNumber = args.getString(CARD_NUMBER);
                int expiryMonth = args.getInt(CARD_EXPIRY_MONTH);
                int expiryYear = args.getInt(CARD_EXPIRY_YEAR);
                presenter.onExpiryDateChanged(cardNumber, expiryMonth, expiryYear);
                mEtPaymentCardNumber.addTextChangedListener(new FormFieldEditWatcher(mEtPaymentCardNumber.getContentDescription().toString()));
                mEtPaymentCardExpiry.addTextChangedListener(new FormFieldEditWatcher(mEtPaymentCardExpiry.getContentDescription().toString()));
            } else {
                ScreenTracker.trackPaymentCardDetailsScreen();
            }
        }
    }

    /**
     * The form has two exits: showNextStep opens the terms and conditions dialog, and
     * showConfirmation opens the top-up dialog. Which one runs is up to the caller.
     */
    @Override
    public final void showNextStep() {
        listener.showDialog(TermsConditionsFragment.newInstance(), true);
    }

    @Override
    public final void showConfirmation() {
        listener.showDialog(AddTopUpFragment.createInstance(), true);
    }
}
