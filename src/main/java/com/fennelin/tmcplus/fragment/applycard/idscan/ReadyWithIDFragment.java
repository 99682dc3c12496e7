/*
 * Dialog fragment shown before an ID is scanned. Its two buttons log an analytics event and pass
 * the choice to the injected presenter. It implements the view callbacks, which open the next
 * dialog or fragment through the inherited listener. Injection and presenter attachment happen in
 * onActivityCreated, and detachment in onDetach. The host Context must implement CancelListener,
 * which is used to go back when scanning is requested or retried.
 */
package com.fennelin.tmcplus.fragment.applycard.idscan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CancelListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RetryListener;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.MessageDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.ErrorDialogFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.analytics.ScreenTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReadyWithIDFragment extends BaseDialogFragment implements RetryListener, IdScanContract.IdScanView {

    /**
     * Set by ReadyWithIDFragment_MembersInjector when getComponent().inject(this) runs; it is null
     * before onActivityCreated.
     */
    @Inject public IdScanContract.IdScanPresenter<IdScanContract.IdScanView> presenter;

    /**
     * The host Context is cast to CancelListener in onAttach; a host that does not implement it
     * fails there with a ClassCastException.
     */
    private CancelListener cancelListener;

    public ReadyWithIDFragment() {
    }

    public static ReadyWithIDFragment newInstance() {
        return new ReadyWithIDFragment();
    }

    /**
     * Both onRetry and the launchScanner path (onIdLookupResult with false) end here, asking the
     * host to start the scan.
     */
    private void returnToPrevious() {
        cancelListener.onScanRequested();
    }

    @Override
    public final void onRetry() {
        returnToPrevious();
    }

    @Override
    public final void showConfirmDetails(String firstName, String lastName, String dateOfBirth,
                                               String documentType, String documentNumber, String documentExpiry) {
        // Logs a scan-success event before the confirmation dialog opens.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fre.event.scanSuccess", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-4b-Scan Success", params);

        // Values are passed under these string keys, with isManualEntrySelected false. A null
        // document type, which comes from an unknown label, is stored as null.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isManualEntrySelected", false);
        arguments.putString("customerFirstName", firstName);
        arguments.putString("customerLastName", lastName);
        arguments.putString("customerDOB", dateOfBirth);
        arguments.putString("customerIdDocumentType", documentType);
        arguments.putString("customerIdDocumentNumber", documentNumber);
        arguments.putString("customerIdDocumentExpiry", documentExpiry);
        listener.showDialog(ConfirmPersonalDetailsFragment.newInstance(arguments), true);
    }

    @Override
    public final void onIdLookupResult(boolean override, String message) {
        if (override) {
            // This fragment is passed as the dialog's last argument, and its onRetry leads back to
            // the scan through returnToPrevious.
            listener.showFragment(MessageDialogFragment.newInstance(message, R.string.str_ok, R.string.str_cancel, false, false, this));
        } else {
            returnToPrevious();
        }
    }

    @Override
    public final void showManualEntryScreen() {
        listener.showFragment(IdDocumentTypeDialogFragment.newInstance());
    }

    @Override
    public final void showErrorMessage(String message) {
        listener.showFragment(ErrorDialogFragment.newInstance(message, false, false));
    }

    // region Lifecycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before attachView, because presenter stays null until inject fills
        // it.
        getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        cancelListener = (CancelListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_with_id, container, false);
        // The ButterKnife unbinder is kept in the inherited field; binding wires both button
        // clicks through ReadyWithIDFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        // The presenter is released from this view before the fragment is detached from its host.
        presenter.detachView();
        super.onDetach();
    }

    @OnClick(R.id.btn_enter_id_details)
    @SuppressWarnings({"unused", "WeakerAccess"})
    void onEnterIDDetailsButtonClicked(View view) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fre.event.manuallyenterID", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step 3 - Manually enter ID Details Clicks", params);

        presenter.enterIdDetailsManually();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intro screen is tracked on every resume, including a return from a dialog opened
        // over it.
        ScreenTracker.trackScanIdIntroScreen();
    }

    @OnClick(R.id.btn_take_a_photo)
    @SuppressWarnings({"unused", "WeakerAccess"})
    void onTakeAPhotoButtonClicked(View view) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fre.event.scanID", 1);
        com.analytics.tracking.EventTracker.trackEvent("Step-4a-Scan ID", params);

        // No scanner is started here. The presenter answers with onIdLookupResult(false, ""),
        // which reaches returnToPrevious.
        presenter.launchScanner();
    }
    // endregion
}
