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
import com.fennelin.tmcplus.fragment.applycard.callbacks.FinishListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.LoadListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.PageListener;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ProgressListener;
import com.fennelin.tmcplus.fragment.applycard.customer.ConfirmPersonalDetailsFragment;
import com.fennelin.tmcplus.fragment.applycard.ekyc.KYCVerificationCompleteFragment;
import com.fennelin.tmcplus.fragment.applycard.idscan.ReadyWithIDFragment;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedFragment;
import com.fennelin.tmcplus.fragment.base.BaseDialogFragment;
import com.fennelin.tmcplus.fragment.base.BaseFragment;
import com.fennelin.tmcplus.fragment.base.DialogCallbacks;
import com.fennelin.tmcplus.scan.DocumentScanReceiver;
import com.torbedor.idsmart.IDSmart;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;
import com.torbedor.idsmart.scanner.DocumentScannerService;

import javax.inject.Inject;

/**
 * Host of the card application flow. Its screens replace each other in content_frame, its dialogs
 * show over them, and it answers the callbacks they make on their host.
 */
public class TMCSelectionActivity extends BaseActivity implements DialogCallbacks,
        TmcSelectionContract.TmcSelectionView, ProgressListener, FinishListener, LoadListener,
        CancelListener, PageListener, DocumentScanReceiver.ScanCallback {

    private static final int REQUEST_CAMERA = 1;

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
    public void onPositiveAction() {
        if (getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null) {
            ProgressDialogFragment.newInstance().show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    @Override
    public void onNegativeAction() {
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
        onNegativeAction();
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
    public void onLoadFailed() {
        presenter.onNotificationAccessAnswered(true);
    }

    /**
     * Notification access denied.
     */
    @Override
    public void onLoadSucceeded() {
        presenter.onNotificationAccessAnswered(false);
    }

    /**
     * The ID scan screen asks for a (new) scan.
     */
    @Override
    public void onCancel() {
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
    public void loadPage(int containerId, String formattedAddress) {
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
    public void selectPage(int containerId) {
        Fragment screen = currentScreen();
        if (screen instanceof ConfirmPersonalDetailsFragment) {
            ((ConfirmPersonalDetailsFragment) screen).setChecked(containerId, false);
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

    // endregion
}
