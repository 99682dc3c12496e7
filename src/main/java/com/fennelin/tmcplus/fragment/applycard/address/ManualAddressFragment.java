/*
 * Runs a four-field manual address form, passes the entered text to the injected presenter, and
 * shows the accepted address in place of the form. The Add button or the keyboard's done action on
 * the postcode field submits it. The presenter replies through the view methods here: it either
 * flags one field or hands back an Address, which is formatted into a summary, hinted and cached
 * for the container this fragment sits in. Two arguments adjust setup: a scanned address adds edit
 * watchers to every field, and editing mode relabels the button and asks the presenter to load the
 * saved address. The parent fragment must implement both CheckListener and IndexListener.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CheckListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.IndexListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.AddressFormatter;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.view.filter.AddressCharacterFilter;
import com.fennelin.tmcplus.view.filter.NameFilter;
import com.fennelin.tmcplus.view.filter.PostcodeFilter;
import com.fennelin.tmcplus.view.watcher.CapitalizeWordsWatcher;
import com.fennelin.tmcplus.view.watcher.FormFieldEditWatcher;
import com.fennelin.tmcplus.view.watcher.UpperCaseWatcher;

import javax.inject.Inject;

public class ManualAddressFragment extends BaseDialogFragment implements ManualAddressContract.ManualAddressView {

    public static final String TAG = "ManualAddressFragment";

    @BindView(R.id.rl_customer_address_parent_layout)
    RelativeLayout mCustomerAddressParentLayout;

    @BindView(R.id.et_customer_address)
    EditText mEtCustomerAddress;

    @BindView(R.id.til_customer_address)
    TextInputLayout mSelectedAddressLayout;

    @BindView(R.id.ll_manual_address_layout)
    public LinearLayout mManualAddressLayout;

    @BindView(R.id.et_customer_address_house_number_name)
    public EditText mEtCustomerAddressHouseNumberOrName;

    @BindView(R.id.et_customer_address_street)
    EditText mEtCustomerAddressStreet;

    @BindView(R.id.et_customer_address_city)
    EditText mEtCustomerAddressCity;

    @BindView(R.id.et_customer_address_postcode)
    EditText mEtCustomerAddressPostcode;

    @BindView(R.id.btn_add_address)
    Button mAddAddressButton;

    @BindView(R.id.tv_address_empty_error)
    public TextView mTvAddressEmptyError;

    /**
     * The same parent fragment as callbacks, used through CheckListener.
     */
    private CheckListener parentFragment;

    /**
     * The parent fragment used through IndexListener; showAddress tells it which container holds
     * the accepted address.
     */
    private IndexListener callbacks;

    @Inject
    ManualAddressContract.ManualAddressPresenter<ManualAddressContract.ManualAddressView> presenter;

    /**
     * Stores both flags as arguments for onActivityCreated; a flag that is missing reads as false.
     */
    public static ManualAddressFragment newInstance(boolean isUserEditingAddress, boolean isScannedAddress) {

        ManualAddressFragment manualAddressFragment = new ManualAddressFragment();

        Bundle args = new Bundle();
        args.putBoolean("isUserEditingAddress", isUserEditingAddress);
        args.putBoolean("isScannedAddress", isScannedAddress);
        manualAddressFragment.setArguments(args);
        return manualAddressFragment;
    }

    @OnEditorAction(R.id.et_customer_address_postcode)
    boolean onKeyboardDoneButtonClicked(int actionId) {
        // Done on the postcode field submits the same way as the Add button; any other action
        // returns false and is left to the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAddress();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_edit_address)
    void onEditAddressButtonClicked(View view) {

        // Track click event
        AppEvents.trackEditAddressClick();

        // The container id tells the parent which slot the request is for.
        parentFragment.showManualAddressForm(getParentViewId(), false);
    }

    @OnClick(R.id.btn_add_address)
    void onAddAddressBtnClicked(View view) {
        submitAddress();
    }

    private void submitAddress() {
        // Reads the four fields unchanged and leaves checks to the presenter, which answers
        // through one of the field error methods or through showAddress.
        String houseNumOrName = mEtCustomerAddressHouseNumberOrName.getText().toString();
        String street = mEtCustomerAddressStreet.getText().toString();
        String city = mEtCustomerAddressCity.getText().toString();
        String postcode = mEtCustomerAddressPostcode.getText().toString();
        presenter.saveAddress(houseNumOrName, street, city, postcode);
    }

    private int getParentViewId() {
        // getView() is null before onCreateView, so this is valid only once the view exists and
        // sits in a container.
        return ((ViewGroup) getView().getParent()).getId();
    }

    @Override
    public void showStreetError() {
        showFieldError(mEtCustomerAddressStreet, R.string.str_error_street_empty);
    }

    /**
     * Common error path: focus, inline error, an announcement after 2000 ms, keyboard, then an
     * analytics event keyed by the field's content description, which must be set in the layout or
     * toString() throws NullPointerException.
     */
    private void showFieldError(EditText field, int errorStringId) {
        String errorMsg = getString(errorStringId);
        field.requestFocus();
        field.setError(errorMsg);

        // emit voice feedback
        field.postDelayed(() -> {
            if (field != null) {
                // The lambda captures errorMsg, so the announcement reads the same text that was
                // set as the field's error.
                field.announceForAccessibility(errorMsg);
            }
        }, 2000L);

        // show ime
        KeyboardUtils.showKeyboard(getContext(), field);

        AppEvents.trackFieldError(field.getContentDescription().toString());

    }

    @Override
    public void showCityError() {
        showFieldError(mEtCustomerAddressCity, R.string.str_error_city_empty);
    }

    @Override
    public void showPostcodeError() {
        showFieldError(mEtCustomerAddressPostcode, R.string.str_error_postcode_empty);
    }

    @Override
    public void showPostcodeTooShort() {
        // Both postcode errors use the same field; only the message differs.
        showFieldError(mEtCustomerAddressPostcode, R.string.str_error_postcode_invalid_length);
    }

    @Override
    public void showHouseNumberError() {
        showFieldError(mEtCustomerAddressHouseNumberOrName, R.string.str_error_house_number_name_empty);
    }

    @Override
    public void showAddress(Address address) {
        // The parent is told the container id first; the form is then swapped for the formatted
        // summary.
        callbacks.onIndexSelected(getParentViewId());

        mEtCustomerAddress.setText(AddressFormatter.formatAddress(address));

        // The container id selects the hint; any other container leaves the hint as it was.
        if (getParentViewId() == R.id.fl_current_address_container) {
            mSelectedAddressLayout.setHint(getString(R.string.str_hint_current_address));
        } else if (getParentViewId() == R.id.fl_previous_address_container) {
            mSelectedAddressLayout.setHint(getString(R.string.str_hint_previous_address));
        }
        // Hides the form and the empty error, and shows the summary layout in their place.
        mTvAddressEmptyError.setVisibility(View.GONE);
        mManualAddressLayout.setVisibility(View.GONE);
        mCustomerAddressParentLayout.setVisibility(View.VISIBLE);

        // cache address data
        if (getParentViewId() == R.id.fl_current_address_container) {
            SessionData.getInstance().currentAddress = address;
        } else if (getParentViewId() == R.id.fl_previous_address_container) {
            SessionData.getInstance().previousAddress = address;
        }
    }

    @Override
    public void fillAddressFields(String houseNum, String street, String city, String postcode) {
        // Setting the text runs the watchers added in onActivityCreated, including the edit
        // watchers in scanned mode.
        mEtCustomerAddressHouseNumberOrName.setText(houseNum);
        mEtCustomerAddressStreet.setText(street);
        mEtCustomerAddressCity.setText(city);
        mEtCustomerAddressPostcode.setText(postcode);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
        presenter.attachView(this);

        // Makes the keyboard offer a done action, which onKeyboardDoneButtonClicked listens for.
        mEtCustomerAddressPostcode.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Register input filters and text watchers for form fields
        mEtCustomerAddressHouseNumberOrName.setFilters(new InputFilter[]{new AddressCharacterFilter(), new InputFilter.LengthFilter(50)});
        mEtCustomerAddressStreet.setFilters(new InputFilter[]{new AddressCharacterFilter(), new InputFilter.LengthFilter(50)});
        mEtCustomerAddressCity.setFilters(new InputFilter[]{new NameFilter(), new InputFilter.LengthFilter(50)});
        mEtCustomerAddressPostcode.setFilters(new InputFilter[]{new PostcodeFilter(), new InputFilter.LengthFilter(15)});
        // Watchers capitalise words in the three text fields and upper-case the postcode as the
        // user types.
        mEtCustomerAddressHouseNumberOrName.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerAddressHouseNumberOrName));
        mEtCustomerAddressStreet.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerAddressStreet));
        mEtCustomerAddressCity.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerAddressCity));
        mEtCustomerAddressPostcode.addTextChangedListener(new UpperCaseWatcher(mEtCustomerAddressPostcode));

        Bundle bundle = getArguments();

        if (bundle != null) {

            boolean isScannedAddress = bundle.getBoolean("isScannedAddress");

            // Scanned addresses get one extra watcher per field, built from its content
            // description, which must therefore be set in the layout.
            if (isScannedAddress) {
                mEtCustomerAddressHouseNumberOrName.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerAddressHouseNumberOrName.getContentDescription().toString()));
                mEtCustomerAddressStreet.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerAddressStreet.getContentDescription().toString()));
                mEtCustomerAddressCity.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerAddressCity.getContentDescription().toString()));
                mEtCustomerAddressPostcode.addTextChangedListener(new FormFieldEditWatcher(mEtCustomerAddressPostcode.getContentDescription().toString()));
            }

            boolean isUserEditingAddress = bundle.getBoolean("isUserEditingAddress");

            // Editing mode relabels the button and asks the presenter for the address saved for
            // this container; the presenter can fill the form through fillAddressFields.
            if (isUserEditingAddress) {
                mAddAddressButton.setText(R.string.str_update_address);

                // Load saved address
                boolean isCurrentAddress = (getParentViewId() == R.id.fl_current_address_container);
                presenter.loadSavedAddress(isCurrentAddress);
            }

        }

        // Runs whether or not arguments were present and sends a focus event for the first field
        // to accessibility services.
        mEtCustomerAddressHouseNumberOrName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts use the same parent fragment, so it must implement IndexListener and
        // CheckListener, or onCreate throws ClassCastException.
        callbacks = (IndexListener) getParentFragment();
        parentFragment = (CheckListener) getParentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_address, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        // Detaches the presenter before the fragment leaves its activity, so its replies stop
        // reaching this view.
        presenter.detachView();
        super.onDetach();
    }
}
