package com.fennelin.tmcplus.activity.tmcselection;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.fragment.applycard.DataChargesDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.EULADialogFragment;
import com.fennelin.tmcplus.fragment.applycard.NotificationAccessDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.ProgressDialogFragment;
import com.fennelin.tmcplus.fragment.applycard.address.AddressLookupFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.CancelListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ConfirmListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.DismissListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.NavigationListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ReloadListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.FinishListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.LoadListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.PageListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ProgressListener;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.payment.AddPaymentCardFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AddTopUpFragment;
import com.fennelin.tmcplus.fragment.applycard.topup.AvailableCurrencyFragment;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.fragment.base.BaseFragment;
import com.fennelin.tmcplus.fragment.base.DialogCallbacks;
import com.fennelin.tmcplus.scan.DocumentScanReceiver;
import com.torbedor.idsmart.IDSmart;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;
import com.torbedor.idsmart.scanner.DocumentScannerService;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import javax.inject.Inject;

/**
 * Host of the card application flow. Its screens replace each other in content_frame, its dialogs
 * show over them, and it answers the callbacks they make on their host.
 */
public class TMCSelectionActivity extends BaseActivity implements DialogCallbacks,
        TmcSelectionContract.TmcSelectionView, ProgressListener, FinishListener, LoadListener,
        CancelListener, PageListener, DocumentScanReceiver.ScanCallback, ConfirmListener, NavigationListener,
        DismissListener, ReloadListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CARD_SCAN = 2;

    private DocumentScanReceiver scanReceiver;

    @Inject
    TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView> presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, TMCSelectionActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmc_selection);
        getActivityComponent().inject(this);
        presenter.attachView(this);
        if (savedInstanceState == null) {
            Location location = lastKnownLocation();
            presenter.start(location == null ? 0 : location.getLatitude(),
                    location == null ? 0 : location.getLongitude());
        }
    }

    @Override
    protected void onDestroy() {
        if (scanReceiver != null) {
            DocumentScannerService.unregisterEventReceiver(this, scanReceiver);
        }
        presenter.detachView();
        super.onDestroy();
    }

    private Location lastKnownLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    private Fragment currentScreen() {
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    // region DialogCallbacks

    @Override
    public void showFragment(BaseFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    @Override
    public void showDialog(BaseDialogFragment screen, boolean addToBackStack) {
        KeyboardUtils.hideKeyboard(this, findViewById(R.id.content_frame));
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, screen, screen.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * A request is running: the progress dialog shows.
     */
    @Override
    public void showProgressDialog() {
        if (getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null) {
            ProgressDialogFragment.newInstance().show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    @Override
    public void hideProgressDialog() {
        Fragment progress = getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (progress instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progress).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancelAction() {
        finish();
    }

    @Override
    public void goHome() {
        finish();
    }

    @Override
    public void finishJourney() {
        finish();
    }

    // endregion

    // region TmcSelectionView

    @Override
    public void showAgreement() {
        showFragment(EULADialogFragment.newInstance());
    }

    @Override
    public void showDataCharges() {
        showFragment(DataChargesDialogFragment.newInstance());
    }

    @Override
    public void showNotificationAccess() {
        showFragment(NotificationAccessDialogFragment.newInstance());
    }

    @Override
    public void showGetStarted() {
        showDialog(GetStartedFragment.newInstance(), false);
    }

    @Override
    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessageResId(int messageId) {
        showMessage(getString(messageId));
    }

    @Override
    public boolean isNetworkAvailable() {
        return KeyboardUtils.isNetworkConnected(this);
    }

    // endregion

    // region callbacks of the flow's dialogs and screens

    /**
     * The agreement was accepted.
     */
    @Override
    public void showProgress() {
        presenter.onAgreementAccepted();
    }

    /**
     * Hides the progress; while the agreement is not accepted, this is its decline, which ends the
     * flow.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressDialog();
        if (!presenter.isAgreementAccepted()) {
            finish();
        }
    }

    @Override
    public void onFinish() {
        presenter.onDataChargesAccepted();
    }

    /**
     * Notification access allowed.
     */
    @Override
    public void onNotificationAccessAllowed() {
        presenter.onNotificationAccessAnswered(true);
    }

    /**
     * Notification access denied.
     */
    @Override
    public void onNotificationAccessDenied() {
        presenter.onNotificationAccessAnswered(false);
    }

    /**
     * The ID scan screen asks for a (new) scan.
     */
    @Override
    public void onScanRequested() {
        startIdScanner();
    }

    /**
     * Starts the ID scanner, once the camera may be used; its image comes back through
     * {@link #onImageEncoded(String)}.
     */
    private void startIdScanner() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        if (scanReceiver == null) {
            IDSmart.init(getApplicationContext());
            scanReceiver = new DocumentScanReceiver(this, this);
            DocumentScannerService.registerEventReceiver(this, scanReceiver);
        }
        startActivity(new Intent(this, DocumentScannerActivity.class)
                .putExtra(DocumentScannerActivity.EXTRA_SCANNER_TYPE, DocumentScannerActivity.SCANNER_TYPE_STANDARD));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startIdScanner();
        }
    }

    /**
     * The scanned document, a Base64 JPEG, goes to the ID scan screen's lookup.
     */
    @Override
    public void onImageEncoded(String imageEncoded) {
        Fragment screen = currentScreen();
        if (screen instanceof ReadyWithIDFragment) {
            ((ReadyWithIDFragment) screen).presenter.lookUpIdentity(imageEncoded);
        }
    }

    /**
     * An address was picked from the lookup's list: the lookup in that container shows it.
     */
    @Override
    public void onAddressPicked(int containerId, String formattedAddress) {
        Fragment screen = currentScreen();
        if (!(screen instanceof ConfirmPersonalDetailsFragment)) {
            return;
        }
        ConfirmPersonalDetailsFragment details = (ConfirmPersonalDetailsFragment) screen;
        Fragment child = details.findChildFragment(containerId);
        if (child instanceof AddressLookupFragment) {
            AddressLookupFragment lookup = (AddressLookupFragment) child;
            lookup.mEtCustomerAddressField.setText(formattedAddress);
            lookup.mTvAddressEmptyError.setVisibility(View.GONE);
            lookup.mAddressLookupLayout.setVisibility(View.GONE);
            lookup.mSelectedAddressParentLayout.setVisibility(View.VISIBLE);
        }
        details.onIndexSelected(containerId);
    }

    /**
     * "Enter the address manually" from the lookup's list: that container takes the manual form.
     */
    @Override
    public void onManualAddressRequested(int containerId) {
        Fragment screen = currentScreen();
        if (screen instanceof ConfirmPersonalDetailsFragment) {
            ((ConfirmPersonalDetailsFragment) screen).showManualAddressForm(containerId, false);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment screen = currentScreen();
        if (screen instanceof KYCVerificationCompleteFragment) {
            KYCVerificationCompleteFragment complete = (KYCVerificationCompleteFragment) screen;
            complete.presenter.onBackPressed(complete.status);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The payment guide asks for the card to be scanned: card.io reads it, and its number and expiry open the
     * card form ({@link #onActivityResult}).
     */
    @Override
    public void onConfirm() {
        startActivityForResult(new Intent(this, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
                .putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
                .putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true), REQUEST_CARD_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARD_SCAN && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard card = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            showDialog(AddPaymentCardFragment.newInstance(card.cardNumber, card.expiryMonth, card.expiryYear, false), true);
        }
    }

    /**
     * The currency list opened.
     */
    @Override
    public void onNext() {
    }

    /**
     * The currency list closed without a choice: back to the amount screen.
     */
    @Override
    public void onBack() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * A currency was chosen: back to the amount screen, which gets its form back (the list's arguments) and
     * quotes the new currency.
     */
    @Override
    public void navigateTo(int position) {
        Fragment list = currentScreen();
        getSupportFragmentManager().popBackStackImmediate();
        Fragment screen = currentScreen();
        if (screen instanceof AddTopUpFragment) {
            if (list instanceof AvailableCurrencyFragment) {
                ((AddTopUpFragment) screen).restoreFormFields(list.getArguments());
            }
            ((AddTopUpFragment) screen).setSelectedCurrencyIndex(position, true);
        }
    }

    /**
     * Edit on the review: back to the amount screen, which must not open the review again.
     */
    @Override
    public void onDismiss() {
        Bundle saved = SessionData.getInstance().extras;
        if (saved != null) {
            saved.putBoolean("navigatedFromReviewOrder", true);
        }
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The payment was declined: the user enters another card.
     */
    @Override
    public void onPaymentDeclined() {
        showDialog(AddPaymentCardFragment.newInstance(null, 0, 0, true), true);
    }

    // endregion
}
