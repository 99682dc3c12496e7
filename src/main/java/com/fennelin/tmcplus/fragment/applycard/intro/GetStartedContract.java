/*
 * Pairs the intro screen's view, which can open the photo-ID guide, with a presenter whose proceed
 * call triggers that navigation.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import com.fennelin.tmcplus.fragment.base.MvpPresenter;
import com.fennelin.tmcplus.fragment.base.MvpView;

public interface GetStartedContract {
    interface View2 extends MvpView {
        void navigateToPhotoIdGuide();
    }
    interface Presenter<V extends View2> extends MvpPresenter<V> { void proceed(); }
}
