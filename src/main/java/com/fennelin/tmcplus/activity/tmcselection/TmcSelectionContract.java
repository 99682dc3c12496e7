package com.fennelin.tmcplus.activity.tmcselection;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

/**
 * Contract of the card application's host: the agreement, data-charges and notification-access
 * dialogs, then the application's start with the server (AppInit).
 */
public interface TmcSelectionContract {

    interface TmcSelectionView extends MvpView {
        void showAgreement();

        /**
         * Unlike the agreement, acceptance of data charges is never stored, so this dialog comes
         * up on every start.
         */
        void showDataCharges();

        void showNotificationAccess();

        /**
         * AppInit succeeded: the flow's first screen.
         */
        void showGetStarted();
    }

    interface TmcSelectionPresenter<V extends TmcSelectionView> extends MvpPresenter<V> {
        /**
         * Shows the first dialog still due; the device's coordinates go with AppInit.
         */
        void start(double latitude, double longitude);

        /**
         * Records the agreement in the preferences so that later starts skip straight to data
         * charges.
         */
        void onAgreementAccepted();

        boolean isAgreementAccepted();

        /**
         * Leads to the notification dialog the first time and to AppInit on every later time.
         */
        void onDataChargesAccepted();

        /**
         * Either answer goes on to AppInit. The answer itself only reaches analytics.
         */
        void onNotificationAccessAnswered(boolean allowed);
    }
}
