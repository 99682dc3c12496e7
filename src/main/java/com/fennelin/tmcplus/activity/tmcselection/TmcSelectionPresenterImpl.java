/*
 * Chains the start-up dialogs through callbacks. start shows the agreement only while the
 * preferences lack it, the data-charges dialog follows on every start, and the notification dialog
 * appears until it has been answered once. The last step sends AppInit with the coordinates saved
 * by start on the io scheduler and handles the reply on the main scheduler.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.network.response.AppInitResult;
import com.fennelin.tmcplus.data.network.response.Currency;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;
import com.fennelin.tmcplus.util.AppHelper;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Walks the user through the agreement, data-charges and notification dialogs (the first and last
 * only once, as the preferences remember them), then starts the application with AppInit and keeps
 * its currencies, token and application id in the session.
 */
public final class TmcSelectionPresenterImpl<V extends TmcSelectionContract.TmcSelectionView>
        extends BasePresenter<V> implements TmcSelectionContract.TmcSelectionPresenter<V> {

    /**
     * Saved by start because the AppInit request is built later, from a dialog callback. If
     * initializeApp ran before start, both would still be 0.0.
     */
    private double latitude;
    private double longitude;

    @Inject
    TmcSelectionPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                              CompositeDisposable disposables) {
        super(dataManager, schedulerProvider, disposables);
    }

    @Override
    public void start(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // The data-charges dialog appears on every start; only the agreement is skipped once
        // accepted.
        if (dataManager.isUserAgreement()) {
            view.showDataCharges();
        } else {
            view.showAgreement();
        }
    }

    @Override
    public void onAgreementAccepted() {
        // Stored before moving on, so the next start goes straight to the data-charges dialog.
        dataManager.setUserAgreement(true);
        view.showDataCharges();
    }

    @Override
    public boolean isAgreementAccepted() {
        return dataManager.isUserAgreement();
    }

    @Override
    public void onDataChargesAccepted() {
        if (dataManager.isNotificationPermissionShown()) {
            initializeApp();
        } else {
            view.showNotificationAccess();
        }
    }

    @Override
    public void onNotificationAccessAnswered(boolean allowed) {
        AppEvents.trackNotificationStatus(allowed ? "Allow" : "Deny");
        // Marked as shown before initialising. If AppInit then fails or there is no network,
        // accepting the data charges again calls initializeApp without showing this dialog.
        dataManager.setNotificationPermissionShown(true);
        initializeApp();
    }

    @SuppressLint("CheckResult")
    private void initializeApp() {
        // Without a network no request is made and no progress dialog is opened, so there is
        // nothing to hide.
        if (!view.isNetworkAvailable()) {
            view.showMessageResId(R.string.str_error_no_internet);
            return;
        }
        view.showProgressDialog();
        dataManager.initializeApp(dataManager.createAppInitRequest(latitude, longitude))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(wrapper -> {
                    AppInitResult result = wrapper.appInitResult;
                    int code = result.response.notificationId;
                    String message = result.response.notificationMsg;
                    // Only code 731 fills the session and moves on. Any other code shows the
                    // server's message, or the general message when that text is empty.
                    if (code == 731) {
                        SessionData session = SessionData.getInstance();
                        session.sessionToken = result.response.token;
                        session.applicationId = result.data.applicationId;
                        // The currency's spare int carries its flag, which the top-up and review
                        // screens show.
                        for (Currency currency : result.data.currencies) {
                            currency.currencyDecimals = AppHelper.getFlagResource(currency.currencyCode);
                        }
                        session.currencies = result.data.currencies;
                        // The view is checked in each callback because the reply arrives
                        // asynchronously and the view may be null by then.
                        if (view != null) {
                            view.showGetStarted();
                        }
                    } else if (view != null) {
                        if (TextUtils.isEmpty(message)) {
                            view.showMessageResId(R.string.str_error_general_message);
                        } else {
                            view.showMessage(message);
                        }
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgressDialog();
                        view.showMessageResId(R.string.str_error_general_message);
                    }
                }, () -> {
                    // The result callback leaves the progress dialog open; it is closed here on
                    // completion or in the error callback.
                    if (view != null) {
                        view.hideProgressDialog();
                    }
                });
    }
}
