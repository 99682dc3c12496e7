/*
 * Defines the view for the order finalising step, which can open the order result screen or a
 * decline dialog; the presenter adds nothing beyond the base MvpPresenter methods.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface OrderFinalisingContract {
    interface OrderFinalisingView extends MvpView {
        void showOrderComplete(boolean status, int notificationId, String message);

        void showDeclineDialog(String message);
    }

    interface OrderFinalisingPresenter<V extends OrderFinalisingView> extends MvpPresenter<V> {
    }
}
