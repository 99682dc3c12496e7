/*
 * Turns the eKYC status code into view actions. attachView shows the stored first name.
 * showResult, onContinueClicked and onBackPressed each branch on the same code, where 741 and 742
 * take their own paths.
 */
package com.fennelin.tmcplus.fragment.applycard.ekyc;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class KYCVerificationCompletePresenter<V extends KYCVerificationContract.KYCVerificationView>
        extends BasePresenter<V> implements KYCVerificationContract.KYCVerificationPresenter<V> {

    @Inject
    KYCVerificationCompletePresenter(DataManager dataManager,
                                     SchedulerProvider schedulerProvider,
                                     io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {

        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    /** {@inheritDoc} */
    @Override
    public void attachView(V view) {
        super.attachView(view);

        String customerName = dataManager.getFirstName();
        view.showCustomerName(customerName);
    }

    /** {@inheritDoc} */
    @Override
    public void showResult(int status, String message) {
        // A status other than 741 or 742 matches no case, so the view is left unchanged and the
        // message is ignored.
        switch (status) {
            case 741:
                view.showSuccess();
                break;

            case 742:
                view.showFailure(message);
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onContinueClicked(int status) {
        // Continue leads to the payment guide for 741 and home for 742. Any other code does
        // nothing.
        switch (status) {
            case 741:
                view.navigateToPaymentGuide();
                break;

            case 742:
                view.navigateHome();
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed(int status) {
        // Back goes straight home for every code except 741, including 742 and unknown codes. Only
        // 741 shows the warning dialog instead.
        if (status != 741) {
            view.navigateHome();
            return;
        }

        view.showBackWarning();
    }
}
