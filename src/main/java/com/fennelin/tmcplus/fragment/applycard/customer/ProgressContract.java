/*
 * Declares a view that can open the progress screen and a presenter whose submitDetails takes no
 * arguments.
 */
package com.fennelin.tmcplus.fragment.applycard.customer;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface ProgressContract {
    public interface ProgressView extends MvpView {
        /**
         * The details may go: the progress screen takes over.
         */
        void navigateToProgress();
    }

    public interface ProgressPresenter<V extends ProgressView> extends MvpPresenter<V> {
        void submitDetails();
    }
}
