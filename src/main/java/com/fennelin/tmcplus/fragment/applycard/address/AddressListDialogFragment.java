/*
 * Shows a dialog listing the addresses a lookup returned and hands the user's choice back to the
 * hosting activity. The list, a fallback message and the id of the container that opened the
 * dialog arrive as fragment arguments. Once the activity exists, the injected presenter receives
 * them and calls back into the view methods here: it fills the RecyclerView, shows an inline
 * message, or asks the activity for manual entry. A confirmed address goes to the presenter and
 * comes back through showAddress. That method reports it to the activity, caches it in the
 * SessionData slot chosen by the container id, and dismisses the dialog.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.adapters.AddressListAdapter;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.Address;
import com.fennelin.tmcplus.fragment.applycard.callbacks.PageListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;
import com.fennelin.tmcplus.util.AddressFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddressListDialogFragment extends BaseFragment implements AddressListAdapter.OnAddressClickListener, AddressListContract.AddressListView {

    public static final String TAG = "AddressListDialogFragment";

    @BindView(R.id.rv_address_list)
    RecyclerView mRvAddressList;

    @BindView(R.id.tv_no_address_found)
    TextView mTvNoAddressFound;

    /**
     * Hosting activity, set in onAttach; it receives the picked address or the request for manual
     * entry.
     */
    private PageListener callbacks;
    /**
     * Id of the container that opened the dialog, read from the arguments; it decides which
     * SessionData slot showAddress fills.
     */
    private int parentViewId;

    @Inject
    AddressListContract.AddressListPresenter<AddressListContract.AddressListView> presenter;

    /**
     * Packs the three values into the argument Bundle. The list is cast to ArrayList for
     * putParcelableArrayList, so callers must pass an ArrayList of Parcelable addresses or the
     * cast throws ClassCastException.
     */
    public static AddressListDialogFragment newInstance(int parentCallingViewId, List<Address> addressList, String noAddressFoundMsg) {
        AddressListDialogFragment addressListDialogFragment = new AddressListDialogFragment();

        Bundle args = new Bundle();
        args.putInt("parentCallingViewId", parentCallingViewId);
        args.putParcelableArrayList("addressList", (ArrayList<? extends Parcelable>) addressList);
        args.putString("noAddressFoundMsg", noAddressFoundMsg);
        addressListDialogFragment.setArguments(args);
        return addressListDialogFragment;
    }

    @OnClick(R.id.tv_enter_address_manually)
    void onEnterAddressManuallyBtnClicked(View view) {

        // Track click event
        HashMap<String, Object> map = new HashMap<>();
        // Logs one analytics event with a count of 1, then leaves the next step to the presenter.
        map.put("fre.event.enteraddressmanuallyClicks", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-3c- Enter Address Manually Clicks", map);

        presenter.loadAddresses();
    }

    @Override
    public void onAddressConfirmed(Address address) {

        // Track click event
        HashMap<String, Object> map = new HashMap<>();
        map.put("fre.event.confirmaddressClicks", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 3d - Confirm Address Clicks", map);

        // The presenter, not this method, drives what the view does next.
        presenter.selectAddress(address);
    }

    @Override
    public void showAddressList(List<Address> addressList) {
                // A vertical list with dividers; the adapter reports confirmed rows back to this
                // fragment through onAddressConfirmed.
                mRvAddressList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRvAddressList.setLayoutManager(new LinearLayoutManager(getActivity()));

        AddressListAdapter addressListAdapter = new AddressListAdapter(addressList, this);
        mRvAddressList.setAdapter(addressListAdapter);
    }

    @Override
    public void showAddress(Address address) {
        String addressString = AddressFormatter.formatAddress(address);
        // The activity gets the formatted text, while SessionData keeps the structured Address.
        callbacks.onAddressPicked(parentViewId, addressString);

        // cache address data
        if (parentViewId == R.id.fl_current_address_container) {
            SessionData.getInstance().currentAddress = address;
        } else if (parentViewId == R.id.fl_previous_address_container) {
            SessionData.getInstance().previousAddress = address;
        }

        dismiss();
    }

    /**
     * Swaps the list for an inline message.
     */
    @Override
    public void showNoResultsMessage(String msg) {
        // The dialog stays open here, unlike showEmptyState, which closes it.
        mRvAddressList.setVisibility(View.GONE);
        mTvNoAddressFound.setText(msg);
        mTvNoAddressFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        // Hands manual entry to the activity for the same container, then closes the dialog.
        callbacks.onManualAddressRequested(parentViewId);
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before attachView, and attachView before handleAddressResults,
        // because the presenter answers by calling this view's methods, which use the views bound
        // in onCreateView.
        getComponent().inject(this);
        presenter.attachView(this);

        Bundle args = getArguments();

        // Without arguments the presenter is never given a list, and parentViewId stays 0.
        if (args != null) {
            parentViewId = args.getInt("parentCallingViewId");
            List<Address> addressList = args.getParcelableArrayList("addressList");
            String noAddressFoundMsg = args.getString("noAddressFoundMsg");
            presenter.handleAddressResults(addressList, noAddressFoundMsg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement PageListener, or this cast throws ClassCastException on
        // attach.
        callbacks = (PageListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_address_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A tap outside the dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onDetach() {
        // Detaches the presenter so it stops calling a fragment that is leaving its activity.
        presenter.detachView();
        super.onDetach();
    }
}
