/*
 * Collects a house number or name and a postcode, and asks the injected presenter to search for
 * addresses. A search starts from the Find button or the keyboard's search action on the postcode
 * field. The presenter replies through the view methods here: it either flags the postcode field
 * or passes results, which open in an AddressListDialogFragment carrying the id of the container
 * this fragment sits in. That container id also goes to the parent fragment when the user asks to
 * edit the address by hand. The parent is cast in onCreate, views are bound in onCreateView, and
 * injection, presenter attachment and field filters follow in onActivityCreated.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CheckListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.view.filter.AddressCharacterFilter;
import com.fennelin.tmcplus.view.filter.PostcodeFilter;
import com.fennelin.tmcplus.view.watcher.CapitalizeWordsWatcher;
import com.fennelin.tmcplus.view.watcher.UpperCaseWatcher;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddressLookupFragment extends BaseDialogFragment implements AddressSearchContract.AddressSearchView {

    public static final String TAG = "AddressLookupFragment";

    @BindView(R.id.rl_selected_address_parent_layout)
    public RelativeLayout mSelectedAddressParentLayout;

    @BindView(R.id.til_selected_address)
    public TextInputLayout mCustomerAddressFieldLayout;

    @BindView(R.id.et_selected_address)
    public EditText mEtCustomerAddressField;

    @BindView(R.id.ll_address_lookup_layout)
    public LinearLayout mAddressLookupLayout;

    @BindView(R.id.et_customer_house_number_name)
    EditText mEtCustomerHouseNumberOrName;

    @BindView(R.id.et_customer_postcode)
    public EditText mEtCustomerPostcode;

    @BindView(R.id.tv_address_empty_error)
    public TextView mTvAddressEmptyError;

    /**
     * Parent fragment, cast in onCreate; it must implement CheckListener or that cast throws
     * ClassCastException.
     */
    private CheckListener parentFragment;

    @Inject
    AddressSearchContract.AddressSearchPresenter<AddressSearchContract.AddressSearchView> presenter;

    public static AddressLookupFragment newInstance() {

        AddressLookupFragment addressLookupFragment = new AddressLookupFragment();

        return addressLookupFragment;
    }

    @OnClick(R.id.btn_find_address)
    void onFindAddressButtonClicked(View view) {

        // Track click event
        HashMap<String, Object> map = new HashMap<>();
        map.put("fre.event.findaddressClicks", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-3b - Find Address Clicks", map);

        searchAddress();
    }

    @OnEditorAction(R.id.et_customer_postcode)
    boolean onKeyboardSearchButtonClicked(int actionId) {
        // Only the search action starts a lookup and counts as handled; false for other actions
        // leaves them to the field's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchAddress();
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


    /**
     * Shared by both postcode errors: focuses the field, sets its inline error, posts an
     * announcement after 2000 ms, opens the keyboard and logs the field's content description,
     * which must be set in the layout because toString() is called on it.
     */
    private void showPostcodeError(int errorStringId) {
        String errorMsg = getString(errorStringId);
        mEtCustomerPostcode.requestFocus();
        mEtCustomerPostcode.setError(errorMsg);

        // emit voice feedback
        mEtCustomerPostcode.postDelayed(new PostcodeAnnounceRunnable(this, errorMsg), 2000L);

        // show ime
        KeyboardUtils.showKeyboard(getContext(), mEtCustomerPostcode);

        AppEvents.trackFieldError(mEtCustomerPostcode.getContentDescription().toString());

    }

    private void searchAddress() {
        // Reads both fields at call time and leaves all checks to the presenter, which answers
        // through showEmptyPostcode, showPostcodeTooShort or showAddressResults.
        String houseNumOrName = mEtCustomerHouseNumberOrName.getText().toString();
        String postcode = mEtCustomerPostcode.getText().toString();
        presenter.searchAddress(houseNumOrName, postcode);
    }

    public final int getParentViewId() {
        // Id of the ViewGroup holding this fragment's view; getView() is null before onCreateView,
        // so this must not run earlier.
        return ((ViewGroup) getView().getParent()).getId();
    }

    @Override
    public void showEmptyPostcode() {
        showPostcodeError(R.string.str_error_postcode_empty);
    }

    @Override
    public void showPostcodeTooShort() {
        showPostcodeError(R.string.str_error_postcode_invalid_length);
    }

    @Override
    public void showAddressResults(List<Address> addressList, String noAddressFoundMsg) {
        // Opens the result dialog through the inherited listener, passing this fragment's
        // container id so the chosen address returns to the same slot.
        listener.showFragment(AddressListDialogFragment.newInstance(getParentViewId(), addressList, noAddressFoundMsg));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
        presenter.attachView(this);

        // Makes the keyboard offer a search action, which onKeyboardSearchButtonClicked listens
        // for.
        mEtCustomerPostcode.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Register input filters and text watchers for form fields
        mEtCustomerHouseNumberOrName.setFilters(new InputFilter[]{new AddressCharacterFilter(), new InputFilter.LengthFilter(50)});
        // Filters run in array order, so characters are screened before the length cap; a 16th
        // postcode character is dropped because the cap is 15. setFilters also replaces any
        // filters set in the layout.
        mEtCustomerPostcode.setFilters(new InputFilter[]{new PostcodeFilter(), new InputFilter.LengthFilter(15)});
        // Watchers rewrite text as it is typed: words capitalised in the house field, upper case
        // in the postcode.
        mEtCustomerHouseNumberOrName.addTextChangedListener(new CapitalizeWordsWatcher(mEtCustomerHouseNumberOrName));
        mEtCustomerPostcode.addTextChangedListener(new UpperCaseWatcher(mEtCustomerPostcode));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parentFragment = (CheckListener) getParentFragment();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_lookup, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        // Detaches the presenter before the fragment leaves its activity, so replies no longer
        // reach it.
        presenter.detachView();
        super.onDetach();
    }
}
