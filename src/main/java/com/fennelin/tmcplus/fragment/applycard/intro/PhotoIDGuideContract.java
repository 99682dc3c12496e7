/*
 * Pairs the photo-ID guide view, which can open the ready-with-ID screen, with a presenter whose
 * proceed call triggers it.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface PhotoIDGuideContract {
    interface View2 extends MvpView {
        void navigateToReadyWithId();
    }
    interface Presenter<V extends View2> extends MvpPresenter<V> { void proceed();
    }
}
