/*
 * Decides what happens when the user confirms the submit dialog. With no network it shows a
 * no-internet message and stops; otherwise it tells the view to open the progress screen. This
 * presenter makes no request itself.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class SubmitDetailsPresenterImpl<V extends ProgressContract.ProgressView>
        extends BasePresenter<V>
        implements ProgressContract.ProgressPresenter<V> {

    @Inject
    SubmitDetailsPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                               io.reactivex.disposables.CompositeDisposable rxSchedulerProvider) {
        super(dataManager, schedulerProvider, rxSchedulerProvider);
    }

    /** {@inheritDoc} */
    @Override
    public void submitDetails() {
        // view must already be attached here; SubmitDetailsFragment attaches it in onCreateDialog,
        // before the buttons exist.
        if (!view.isNetworkAvailable()) {
            view.showMessageResId(R.string.str_error_no_internet);
            return;
        }

        view.navigateToProgress();
    }
}
