/*
 * Collects and confirms an applicant's personal details (title, names, date of birth, ID document
 * number and expiry, phone, mobile, email and addresses) as the view half of a presenter pair. In
 * onActivityCreated the presenter is injected and attached, the document type and entry mode are
 * read from the arguments and handed to it, and input filters and watchers are set on the fields.
 * The confirm button and the keyboard Done key both gather the raw field text and pass it to the
 * presenter, which drives the screen back through the ConfirmPersonalDetailsView methods: field
 * and address errors, date pickers, address child fragments, or goToNextStep. Addresses live in
 * child fragments inside a current and a previous container, and these are swapped between lookup,
 * manual and scanned-address forms. The presenter is detached in onDetach.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.fennelin.tmcplus.fragment.applycard.MessageDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressErrorAnnounceRunnable;
import com.fennelin.tmcplus.fragment.applycard.address.AddressLookupFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressErrorAnnounceRunnable;
import com.fennelin.tmcplus.fragment.applycard.address.ManualAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.address.ScanIDAddressFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract.ConfirmPersonalDetailsPresenter;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsContract.ConfirmPersonalDetailsView;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CheckListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.IndexListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RectListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.VisibilityListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.view.filter.DocumentNumberFilter;
import com.fennelin.tmcplus.view.filter.NameFilter;
import com.fennelin.tmcplus.view.watcher.CapitalizeWordsWatcher;
import com.fennelin.tmcplus.view.watcher.FormFieldEditWatcher;
import com.fennelin.tmcplus.view.watcher.UpperCaseWatcher;

import java.util.HashMap;

import javax.inject.Inject;

public class ConfirmPersonalDetailsFragment extends BaseDialogFragment
        implements CheckListener, IndexListener,
        RectListener, VisibilityListener, ConfirmPersonalDetailsView {

    /**
     * Argument keys; goToNextStep writes the names, date of birth, document type and document
     * number under these same keys, so the next screen reads them with the names used here.
     */
    private static final String ARGUMENT_APPLICANT_FIRST_NAME = "customerFirstName";
    private static final String ARGUMENT_APPLICANT_LAST_NAME = "customerLastName";
    private static final String ARGUMENT_APPLICANT_DOB = "customerDOB";
    private static final String ARGUMENT_ID_DOCUMENT_TYPE = "customerIdDocumentType";
    private static final String ARGUMENT_ID_DOCUMENT_NUMBER = "customerIdDocumentNumber";
    private static final String ARGUMENT_ID_DOCUMENT_EXPIRY = "customerIdDocumentExpiry";
    private static final String ARGUMENT_MANUAL_ENTRY_SELECTED = "isManualEntrySelected";

    /**
     * Heading text; showEnterDetailsTitle and showConfirmDetailsTitle swap its string, and
     * focusConfirmTitle moves focus onto it.
     */
    @BindView(R.id.tv_confirm_details_text)
    TextView mTvConfirmYourDetails;

    /**
     * The selected position goes to the presenter; goToNextStep sends on the item text at that
     * position.
     */
    @BindView(R.id.spinner_customer_title_dropdown)
    Spinner mCustomerTitleDropdown;

    @BindView(R.id.et_customer_first_name)
    EditText mEtCustomerFirstName;

    @BindView(R.id.et_customer_last_name)
    EditText mEtCustomerLastName;

    /**
     * Holds a slash-formatted date that is parsed with parseSlashDateToMillis; clicks and focus on
     * it open a date picker rather than the keyboard.
     */
    @BindView(R.id.et_customer_date_of_birth)
    EditText mEtCustomerDateOfBirth;

    @BindView(R.id.et_customer_phone_number)
    EditText mEtCustomerPhoneNumber;

    @BindView(R.id.et_customer_mobile_number)
    EditText mEtCustomerMobileNumber;

    @BindView(R.id.et_customer_email)
    EditText mEtCustomerEmailId;

    //ID Document Details.
    @BindView(R.id.til_customer_id_document_number)
    TextInputLayout mCustomerIDDocumentNumberLayout;

    @BindView(R.id.et_customer_id_document_number)
    EditText mEtCustomerIDDocumentNumber;

    @BindView(R.id.et_customer_id_document_expiry)
    EditText mEtCustomerIDDocumentExpiry;

    /**
     * Hidden until showPeriodOfStayCheckBox runs; every change is forwarded to the presenter, and
     * its checked state is sent on in goToNextStep.
     */
    @BindView(R.id.cb_period_of_stay_checkbox)
    CheckBox mPeriodOfStayCheckBox;

    @BindView(R.id.sv_confirm_personal_details)
    ScrollView mConfirmDetailsScrollView;


    /**
     * Document type read from the arguments; it picks the document-number filter and is passed on
     * to the next step unchanged.
     */
    private String idDocumentType;

 /**
  * Null until getComponent().inject(this) runs in onActivityCreated.
  */
 @Inject
 ConfirmPersonalDetailsPresenter<ConfirmPersonalDetailsView> presenter;

    /**
     * The bundle is kept as the fragment arguments, and fillDetails and onActivityCreated read it
     * later by the ARGUMENT_ keys.
     */
    public static ConfirmPersonalDetailsFragment newInstance(Bundle myArgs) {
        ConfirmPersonalDetailsFragment confirmPersonalDetailsFragment = new ConfirmPersonalDetailsFragment();
        confirmPersonalDetailsFragment.setArguments(myArgs);
        return confirmPersonalDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_confirm_personal_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to come before attachView, since the presenter field is only set by the
        // inject call.
        getComponent().inject(this);
        presenter.attachView(this);

        Bundle bundle = getArguments();
        // Without arguments the presenter is never told the entry mode or document type, and
        // idDocumentType stays unset.
        if (bundle != null) {
            idDocumentType = bundle.getString(ARGUMENT_ID_DOCUMENT_TYPE);
            boolean isManualEntry = bundle.getBoolean(ARGUMENT_MANUAL_ENTRY_SELECTED);

            // Passes the manual-entry flag and document type to the presenter, which answers
            // through the view callbacks below.
            presenter.onIdDocumentTypeSelected(isManualEntry, idDocumentType);
        }

        // Gives both phone fields a Done action, so onKeyboardDoneButtonClicked can submit the
        // form from either one.
        mEtCustomerPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEtCustomerMobileNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Android applies InputFilters in array order, so NameFilter runs first and the
        // 35-character length cap is enforced after it.
        mEtCustomerFirstName.setFilters(new InputFilter[]{new NameFilter(), new InputFilter.LengthFilter(35)});
        mEtCustomerLastName.setFilters(new InputFilter[]{new NameFilter(), new InputFilter.LengthFilter(35)});
        mEtCustomerPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEtCustomerMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mEtCustomerEmailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        // "DRV" builds DocumentNumberFilter with true, while "PSP" and "ID" share the false
        // variant; any other type gets no filter at all on the number field. Each case also caps
        // the number at 50 characters.
        switch (idDocumentType) {
            case "DRV":
                mEtCustomerIDDocumentNumber.setFilters(new InputFilter[]{new DocumentNumberFilter(true), new InputFilter.LengthFilter(50)});
                break;
            case "PSP":
            case "ID":
                mEtCustomerIDDocumentNumber.setFilters(new InputFilter[]{new DocumentNumberFilter(false), new InputFilter.LengthFilter(50)});
                break;
        }

        // These watchers change the letter case while the user types, so the values read at submit
        // time already have their final case.
        mEtCustomerFirstName.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerFirstName));
        mEtCustomerLastName.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerLastName));
        mEtCustomerIDDocumentNumber.addTextChangedListener(new UpperCaseWatcher(mEtCustomerIDDocumentNumber));

    }

    /**
     * Logs an analytics event and then forwards every raw field value. No checks are done here;
     * validation results come back through the show...Error methods or goToNextStep.
     */
    private void submitPersonalDetails() {

        HashMap<String, Object> conData = new HashMap<>();
        conData.put("fre.event.enterdetailsmanuallyConfirm", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 3f - Enter Details Manually Confirm", conData);

        //personal details screen confirm details button pressed

        String customerFirstName = mEtCustomerFirstName.getText().toString();
        String customerLastName = mEtCustomerLastName.getText().toString();

        String customerDOB = mEtCustomerDateOfBirth.getText().toString();

        // Each flag is the result of isAddressShown for its container. It is true only when a
        // lookup or manual address form sits in that container and its layout is visible.
        boolean isCurrentAddressEmpty = isAddressShown(R.id.fl_current_address_container);
        boolean isPreviousAddressEmpty = isAddressShown(R.id.fl_previous_address_container);

        String customerIdDocumentExpiry = mEtCustomerIDDocumentExpiry.getText().toString();
        String customerIdDocumentNumber = mEtCustomerIDDocumentNumber.getText().toString();

        String customerMobileNumber = mEtCustomerMobileNumber.getText().toString();
        String customerPhoneNumber = mEtCustomerPhoneNumber.getText().toString();
        String customerEmailId = mEtCustomerEmailId.getText().toString();

        // The presenter takes these values by position, so the order here must match its parameter
        // list: title index, names, date of birth, the two address flags, document number and
        // expiry, mobile, phone, email.
        presenter.onConfirmDetailsClicked(mCustomerTitleDropdown.getSelectedItemPosition(),
                customerFirstName, customerLastName,
                customerDOB,
                isCurrentAddressEmpty, isPreviousAddressEmpty,
                customerIdDocumentNumber, customerIdDocumentExpiry,
                customerMobileNumber, customerPhoneNumber, customerEmailId);
    }

    /**
     * Converts the tapped date field's current text to milliseconds and passes it to the presenter
     * with the view id, so the presenter knows which field is being picked for. Views other than
     * the two date fields are ignored.
     */
    private void notifyDateFieldSelected(View v) {

        switch (v.getId()) {
            case R.id.et_customer_date_of_birth:
                long dateOfBirth = CardNumberUtils.parseSlashDateToMillis(mEtCustomerDateOfBirth.getText().toString());

                presenter.onDateFieldSelected(v.getId(), dateOfBirth);
                break;

            case R.id.et_customer_id_document_expiry:
                long documentExpiry = CardNumberUtils.parseSlashDateToMillis(mEtCustomerIDDocumentExpiry.getText().toString());
                presenter.onDateFieldSelected(v.getId(), documentExpiry);
                break;
        }
    }

    /**
     * Focuses the field, sets its inline error, and posts a spoken accessibility announcement of
     * the same message 2000 ms later on the field's own queue. The keyboard is opened only when
     * asked; date fields pass false because they are filled from a picker. The field must have a
     * content description, because its text is what gets logged to analytics.
     */
    private void showFieldError(EditText editText, int errorId, boolean shouldShowKeyboard) {
        String errorMsg = getString(errorId);
        editText.requestFocus();
        editText.setError(errorMsg);
        editText.postDelayed(() -> {
            if (editText != null) {
                editText.announceForAccessibility(errorMsg);
            }
        }, 2000);

        if (shouldShowKeyboard) {
            KeyboardUtils.showKeyboard(getContext(), editText);
        }

        AppEvents.trackFormFieldErrors(editText.getContentDescription().toString());
    }

    /**
     * Returns true only for an AddressLookupFragment or ManualAddressFragment whose main layout is
     * VISIBLE. An empty container or any other child type, for example the ScanIDAddressFragment
     * placed by fillDetails, yields false.
     */
    private boolean isAddressShown(int addressId) {

        Fragment addressFragment = getChildFragmentManager().findFragmentById(addressId);

        if (addressFragment != null) {

            if (addressFragment instanceof AddressLookupFragment) {

                AddressLookupFragment addressLookupFragment = (AddressLookupFragment) addressFragment;

                return addressLookupFragment.mAddressLookupLayout.getVisibility() == View.VISIBLE;
            } else if (addressFragment instanceof ManualAddressFragment) {
                ManualAddressFragment manualFragment = (ManualAddressFragment) addressFragment;
                if (manualFragment.mManualAddressLayout.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For either address form this focuses the first input (postcode for lookup, house number or
     * name for manual), shows the empty-address text, and posts a 2000 ms delayed announce
     * runnable. It then opens the keyboard on that input and logs the matching analytics string.
     * Any other child, or an empty container, gets no error.
     */
    private void showAddressEmptyError(int addressId) {
        Fragment addressFragment = getChildFragmentManager().findFragmentById(addressId);

        if (addressFragment != null) {

            int addressEmptyErrorId;

            if (addressFragment instanceof AddressLookupFragment) {

                AddressLookupFragment addressLookupFragment = (AddressLookupFragment) addressFragment;
                addressEmptyErrorId = R.string.str_analytics_address_empty_lookup_error;

                addressLookupFragment.mEtCustomerPostcode.requestFocus();
                addressLookupFragment.mTvAddressEmptyError.setVisibility(View.VISIBLE);

                addressLookupFragment.mTvAddressEmptyError.postDelayed(new AddressErrorAnnounceRunnable(addressLookupFragment), 2000);

                KeyboardUtils.showKeyboard(addressLookupFragment.getContext(), addressLookupFragment.mEtCustomerPostcode);
                AppEvents.trackFormFieldErrors(addressLookupFragment.getString(addressEmptyErrorId));
            } else if (addressFragment instanceof ManualAddressFragment) {

                ManualAddressFragment manualFragment = (ManualAddressFragment) addressFragment;
                addressEmptyErrorId = R.string.str_analytics_address_empty_manual_error;

                manualFragment.mEtCustomerAddressHouseNumberOrName.requestFocus();
                manualFragment.mTvAddressEmptyError.setVisibility(View.VISIBLE);

                manualFragment.mTvAddressEmptyError.postDelayed(new ManualAddressErrorAnnounceRunnable(manualFragment), 2000);

                KeyboardUtils.showKeyboard(manualFragment.getContext(), manualFragment.mEtCustomerAddressHouseNumberOrName);
                AppEvents.trackFormFieldErrors(manualFragment.getString(addressEmptyErrorId));
            }
        }
    }

    public void focusConfirmTitle() {
        mTvConfirmYourDetails.requestFocus();
    }

    public void showPeriodOfStayCheckBox() {
        mPeriodOfStayCheckBox.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_confirm_details)
    void onConfirmDetailsClicked(View v) {
        submitPersonalDetails();
    }

    /**
     * Tapping a date field opens the picker flow, and gaining focus does the same in
     * onFocusChange.
     */
    @OnClick({R.id.et_customer_date_of_birth, R.id.et_customer_id_document_expiry})
    void onDateFieldClicked(View v) {
        notifyDateFieldSelected(v);
    }

    /**
     * Detaches the presenter before the superclass detach, so the presenter stops holding this
     * view once the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }

    /**
     * Date fields never show the keyboard: it is hidden on every focus change. Losing focus also
     * clears any inline error on the field.
     */
    @OnFocusChange({R.id.et_customer_date_of_birth, R.id.et_customer_id_document_expiry})
    void onFocusChange(View v, boolean hasFocus) {

        KeyboardUtils.hideKeyboard(getContext(), v);

        if (hasFocus) {
            notifyDateFieldSelected(v);
        } else {
            EditText customerField = (EditText) v;
            customerField.setError(null);
        }
    }

    /**
     * Returning true consumes the Done action after submitting; any other action returns false and
     * is left to default handling.
     */
    @OnEditorAction({R.id.et_customer_phone_number, R.id.et_customer_mobile_number})
    boolean onKeyboardDoneButtonClicked(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPersonalDetails();
            return true;
        }

        return false;
    }

    @OnCheckedChanged(R.id.cb_period_of_stay_checkbox)
    void onPeriodOfStayCheckBoxChanged(CompoundButton button, boolean isChecked) {
        presenter.onPeriodOfStayChanged(isChecked);
    }

    @Override
    public void showEnterDetailsTitle() {
        ScreenTracker.trackManualEntryScreen();
        mTvConfirmYourDetails.setText(R.string.str_enter_your_details);
    }

    /**
     * Writes the picked date in slash format into the field matching targetId and moves the caret
     * to the end. It also clears the field's error, because the new value replaces whatever
     * failed. Unknown ids are ignored.
     */
    @Override
    public void onDatePicked(int targetId, int year, int month, int day) {
        switch (targetId) {
            case R.id.et_customer_date_of_birth:
                mEtCustomerDateOfBirth.setText(CardNumberUtils.formatDate(day, month, year));
                mEtCustomerDateOfBirth.setSelection(mEtCustomerDateOfBirth.getText().length());
                mEtCustomerDateOfBirth.setError(null);
                break;

            case R.id.et_customer_id_document_expiry:
                mEtCustomerIDDocumentExpiry.setText(CardNumberUtils.formatDate(day, month, year));
                mEtCustomerIDDocumentExpiry.setSelection(mEtCustomerIDDocumentExpiry.getText().length());
                mEtCustomerIDDocumentExpiry.setError(null);
                break;

        }
    }

    /**
     * This fragment is passed as the picker's listener, so the chosen date comes back through
     * onDatePicked with this id.
     */
    @Override
    public void showDatePicker(int id, long minDateMillis, long maxDateMillis, long defaultDateMillis) {

        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(id,
                minDateMillis,
                maxDateMillis,
                true,
                defaultDateMillis,
                false,
                this);

        listener.showFragment(datePickerFragment);

    }

    /**
     * replace drops whatever fragment the container held, such as a lookup form, before adding the
     * manual form.
     */
    @Override
    public void showManualAddressForm(int containerId, boolean isForCurrentAddress) {
        ManualAddressFragment manualAddressFragment = ManualAddressFragment.newInstance(true, isForCurrentAddress);

        getChildFragmentManager().beginTransaction().replace(containerId, manualAddressFragment, ManualAddressFragment.TAG).commit();
    }

    @Override
    public void showConfirmDetailsTitle() {
        ScreenTracker.trackConfirmScanDetailsScreen();
        mTvConfirmYourDetails.setText(R.string.str_confirm_your_details);
    }

    @Override
    public void setDocumentNumberHint(int hintId) {
        String hint = getString(hintId);
        mCustomerIDDocumentNumberLayout.setHint(hint);
        mEtCustomerIDDocumentNumber.setContentDescription(hint);
    }

    /**
     * Same as showDatePicker except the fourth picker argument is false instead of true.
     */
    @Override
    public void showDatePickerNoFirstDay(int id, long minDateMillis, long maxDateMillis, long defaultDateMillis) {

        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(id,
                minDateMillis,
                maxDateMillis,
                false,
                defaultDateMillis,
                false,
                this);
        listener.showFragment(datePickerFragment);
    }

    /**
     * Needs the fragment arguments; they are read here without a null check. ISO dates from the
     * arguments are turned into the slash format the date fields use, and the current address
     * container gets a ScanIDAddressFragment built from addressString. The FormFieldEditWatchers
     * are added only after the fields are filled, so the prefilled text does not trigger them and
     * only later user edits do.
     */
    @Override
    public void fillDetails(String addressString) {
        Bundle args = getArguments();

        String firstName = args.getString(ARGUMENT_APPLICANT_FIRST_NAME);
        String lastName = args.getString(ARGUMENT_APPLICANT_LAST_NAME);
        String dob = args.getString(ARGUMENT_APPLICANT_DOB);
        String docNumber = args.getString(ARGUMENT_ID_DOCUMENT_NUMBER);
        String docExpiry = args.getString(ARGUMENT_ID_DOCUMENT_EXPIRY);

        mEtCustomerFirstName.setText(firstName);

        mEtCustomerLastName.setText(lastName);

        mEtCustomerDateOfBirth.setText(CardNumberUtils.isoDateToSlashDate(dob));
        mEtCustomerIDDocumentNumber.setText(docNumber);
        mEtCustomerIDDocumentExpiry.setText(CardNumberUtils.isoDateToSlashDate(docExpiry));

        getChildFragmentManager().beginTransaction().replace(R.id.fl_current_address_container, ScanIDAddressFragment.newInstance(addressString), ScanIDAddressFragment.TAG).commit();

        mEtCustomerFirstName.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerFirstName.getContentDescription().toString()));
        mEtCustomerLastName.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerLastName.getContentDescription().toString()));
        mEtCustomerDateOfBirth.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerDateOfBirth.getContentDescription().toString()));
        mEtCustomerIDDocumentNumber.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerIDDocumentNumber.getContentDescription().toString()));
        mEtCustomerIDDocumentExpiry.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerIDDocumentExpiry.getContentDescription().toString()));
    }

    /**
     * Showing this view component means showing the period-of-stay checkbox.
     */
    @Override
    public void show() {
        showPeriodOfStayCheckBox();
    }

    /**
     * Hiding it puts a fresh address lookup back into the current address container.
     */
    @Override
    public void hide() {
        showCurrentAddressLookup();
    }

    @Override
    public void showCurrentAddressLookup() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_current_address_container, AddressLookupFragment.newInstance(), AddressLookupFragment.TAG).commit();
    }

    /**
     * Puts focus on the heading and reveals the checkbox. When the selected container is the
     * current address one, it also schedules the accessibility runnable.
     */
    @Override
    public void onIndexSelected(int containerId) {
        focusConfirmTitle();
        showPeriodOfStayCheckBox();
        scrollToCurrentAddress(containerId);
    }

    @Override
    public void showPreviousAddressLookup() {
        getChildFragmentManager().beginTransaction().replace(R.id.fl_previous_address_container, AddressLookupFragment.newInstance(), AddressLookupFragment.TAG).commit();
    }

    /**
     * Only the current address container has an effect; after 1000 ms AccessibilityEventRunnable
     * is run on the checkbox's queue.
     */
    public void scrollToCurrentAddress(int containerId) {
        if (containerId == R.id.fl_current_address_container) {
            mPeriodOfStayCheckBox.postDelayed(new AccessibilityEventRunnable(this), 1000);
        }
    }

    public Fragment findChildFragment(int containerId) {
        return getChildFragmentManager().findFragmentById(containerId);
    }

    /**
     * Removes whatever fragment is in the previous address container.
     */
    @Override
    public void hidePreviousAddress() {
        Fragment previousAddressFragment = findChildFragment(R.id.fl_previous_address_container);
        getChildFragmentManager().beginTransaction().remove(previousAddressFragment).commit();
    }

    /**
     * The error appears as a dialog rather than an inline error; ScrollToTopCallback gets this
     * fragment so the dialog can act on it.
     */
    @Override
    public void showTitleNotSelectedError() {
        MessageDialogFragment errorMessageFragment = MessageDialogFragment.newInstance(
                getString(R.string.str_error_title_not_selected),
                R.string.str_ok,
                R.string.str_cancel,
                false,
                false,
                new ScrollToTopCallback(this));

        listener.showFragment(errorMessageFragment);
    }

    @Override
    public void showFirstNameEmptyError() {
        showFieldError(mEtCustomerFirstName, R.string.str_error_first_name_empty, true);
    }

    @Override
    public void showLastNameEmptyError() {
        showFieldError(mEtCustomerLastName, R.string.str_error_last_name_empty, true);
    }

    @Override
    public void showDateOfBirthEmptyError() {
        // The keyboard flag is false here because this field is filled from the date picker.
        showFieldError(mEtCustomerDateOfBirth, R.string.str_error_date_of_birth_empty, false);
    }

    @Override
    public void showCurrentAddressEmptyError() {
        // Flags the current address container using the same child-type rules as isAddressShown.
        showAddressEmptyError(R.id.fl_current_address_container);
    }

    @Override
    public void showPreviousAddressEmptyError() {
        // Same handling for the previous address container.
        showAddressEmptyError(R.id.fl_previous_address_container);
    }

    @Override
    public void showDocumentNumberEmptyError() {
        showFieldError(mEtCustomerIDDocumentNumber, R.string.str_error_document_number_empty, true);
    }

    @Override
    public void showInvalidDocumentNumberError() {
        showFieldError(mEtCustomerIDDocumentNumber, R.string.str_error_invalid_document_number, true);
    }

    @Override
    public void showDocumentExpiryEmptyError() {
        // No keyboard for the picker-filled expiry field.
        showFieldError(mEtCustomerIDDocumentExpiry, R.string.str_error_document_expiry_empty, false);
    }

    @Override
    public void showEmailEmptyError() {
        showFieldError(mEtCustomerEmailId, R.string.str_error_email_address_empty, true);
    }

    @Override
    public void showInvalidEmailError() {
        showFieldError(mEtCustomerEmailId, R.string.str_error_invalid_email, true);
    }

    @Override
    public void showMobileEmptyError() {
        showFieldError(mEtCustomerMobileNumber, R.string.str_error_mobile_number_empty, true);
    }

    @Override
    public void showInvalidPhoneError() {
        // The same field-error path as the other inline errors, aimed at the landline field.
        showFieldError(mEtCustomerPhoneNumber, R.string.str_error_invalid_phone_number, true);
    }

    @Override
    public void showInvalidMobileError() {
        showFieldError(mEtCustomerMobileNumber, R.string.str_error_invalid_mobile_number, true);
    }

    /**
     * Rebuilds the applicant data from the current field values rather than from the arguments, so
     * any user edits are included. The date of birth is converted back from slash to ISO format,
     * reversing fillDetails. The bundle is handed to SubmitDetailsFragment through the listener.
     */
    @Override
    public void goToNextStep() {
        Bundle applicantDetails = new Bundle();

        // Sends the text of the selected title item, not its position.
        applicantDetails.putString("customerTitle", mCustomerTitleDropdown.getItemAtPosition(mCustomerTitleDropdown.getSelectedItemPosition()).toString());

        applicantDetails.putString(ARGUMENT_APPLICANT_FIRST_NAME, mEtCustomerFirstName.getText().toString());
        applicantDetails.putString(ARGUMENT_APPLICANT_LAST_NAME, mEtCustomerLastName.getText().toString());
        applicantDetails.putString(ARGUMENT_APPLICANT_DOB, CardNumberUtils.slashDateToIsoDate(mEtCustomerDateOfBirth.getText().toString()));

        applicantDetails.putString(ARGUMENT_ID_DOCUMENT_TYPE, idDocumentType);
        applicantDetails.putString(ARGUMENT_ID_DOCUMENT_NUMBER, mEtCustomerIDDocumentNumber.getText().toString());

        applicantDetails.putString("customerPhoneNumber", mEtCustomerPhoneNumber.getText().toString());
        applicantDetails.putString("customerMobileNumber", mEtCustomerMobileNumber.getText().toString());
        applicantDetails.putString("customerEmailId", mEtCustomerEmailId.getText().toString());
        // Sends the checkbox state whether or not the checkbox was ever made visible.
        applicantDetails.putBoolean("isPeriodOfStayChecked", mPeriodOfStayCheckBox.isChecked());

        listener.showFragment(SubmitDetailsFragment.newInstance(applicantDetails));
    }

}
