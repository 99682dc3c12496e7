/*
 * Pairs the document-type dialog with its presenter: the presenter takes a list position and
 * answers by asking the view to open the details form with a document code.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface IdDocumentTypeContract {
    public interface IdDocumentTypeView extends MvpView {
        void navigateToConfirmDetails(String idDocumentSelection);
    }

    public interface IdDocumentTypePresenter<V extends IdDocumentTypeView> extends MvpPresenter<V> {
        void onDocumentTypeSelected(int position);
    }
}
