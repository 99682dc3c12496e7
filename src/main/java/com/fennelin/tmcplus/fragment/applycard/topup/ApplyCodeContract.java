package com.fennelin.tmcplus.fragment.applycard.topup;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

/**
 * Contract for the promo-code dialog, with a view that reports an empty code or hands on an accepted one,
 * and a presenter that applies a code.
 */
public interface ApplyCodeContract {
    interface ApplyCodeView extends MvpView {
        void onCodeAccepted(String code);

        void showEmptyCodeError();
    }

    interface ApplyCodePresenter<V extends ApplyCodeView> extends MvpPresenter<V> {
        void applyCode(String code);
    }
}
