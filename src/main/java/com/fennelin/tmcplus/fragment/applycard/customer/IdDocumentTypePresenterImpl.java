/*
 * Presenter for the document-type dialog: it maps a list position to a document code and asks the
 * attached view to navigate with that code.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.applycard.customer.IdDocumentTypeContract.IdDocumentTypeView;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class IdDocumentTypePresenterImpl <V extends IdDocumentTypeContract.IdDocumentTypeView> extends BasePresenter<V> implements IdDocumentTypeContract.IdDocumentTypePresenter<V> {
    @Inject
    IdDocumentTypePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void onDocumentTypeSelected(int position) {
        // Positions 0, 1 and 2 become DRV, PSP and ID; any other position, such as 3 or -1, does
        // nothing.
        switch (position) {
            case 0:
                ((IdDocumentTypeView) view).navigateToConfirmDetails("DRV");
                break;
            case 1:
                ((IdDocumentTypeView) view).navigateToConfirmDetails("PSP");
                break;
            case 2:
                ((IdDocumentTypeView) view).navigateToConfirmDetails("ID");
                break;
        }
    }
}
