/*
 * Dialog fragment that shows an address taken from a scanned ID inside its parent fragment. The
 * address arrives as a fragment argument and goes to the presenter once the view exists. The
 * presenter either fills the text field and shows this fragment, or hides it. The edit button asks
 * the presenter to open a manual address form in the parent, which must implement both
 * VisibilityListener and CheckListener.
 */
package com.fennelin.tmcplus.fragment.applycard.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CheckListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.VisibilityListener;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;

import javax.inject.Inject;

public class ScanIDAddressFragment extends BaseDialogFragment implements ScanIDAddressContract.ScanIDAddressView {

    public static final String TAG = ScanIDAddressFragment.class.getSimpleName();

    private VisibilityListener parentListener;
    private CheckListener parentNavigator;

    @Inject ScanIDAddressContract.ScanIDAddressPresenter<ScanIDAddressContract.ScanIDAddressView> presenter;

    @BindView(R.id.et_scan_id_address) EditText mEtScanIDAddress;

    /**
     * Stores the address under the key read back in onActivityCreated; a null address would make
     * the presenter's isEmpty() call throw.
     */
    public static ScanIDAddressFragment newInstance(String customerIdAddress) {
        ScanIDAddressFragment fragment = new ScanIDAddressFragment();
        Bundle args = new Bundle();
        args.putString("customerIdAddress", customerIdAddress);
        fragment.setArguments(args);
        return fragment;
    }

    //region Lifecycle handlers
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts throw ClassCastException if the parent fragment lacks either interface; with
        // no parent, both fields stay null.
        parentListener = (VisibilityListener) getParentFragment();
        parentNavigator = (CheckListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_id_address, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection and attachView must run before loadScannedAddress, which calls straight back
        // into this view; the bound EditText already exists because onCreateView ran first.
        this.getComponent().inject(this);
        this.presenter.attachView(this);

        String customerIdAddress = getArguments().getString("customerIdAddress");

        //Load scanned address
        presenter.loadScannedAddress(customerIdAddress);
    }

    @Override
    public void onDetach() {
        presenter.detachView();
        super.onDetach();
    }
    //endregion

    //region Interface methods
    @Override
    public final void openManualAddress() {
        parentListener.hide();
    }

    @Override
    public final void showAddressContainer() {
        // The form goes into the parent's current-address container, not into this fragment's
        // layout.
        parentNavigator.showManualAddressForm(R.id.fl_current_address_container, true);
    }

    @Override
    public final void showScannedAddress(String customerIdAddress) {
        this.mEtScanIDAddress.setText(customerIdAddress);
        parentListener.show();
    }
    //endregion

    //region Event listeners
    @OnClick(R.id.btn_edit_address) void onEditAddressButtonClicked(View view) {
        //Send Edit Address Button Clicked Tracking Event
        AppEvents.trackEditButtonClicked();

        //Show Edit Address Container
        presenter.editAddress();
    }
    //endregion
}
