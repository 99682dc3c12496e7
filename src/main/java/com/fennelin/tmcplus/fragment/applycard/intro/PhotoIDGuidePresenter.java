/*
 * Presenter for the photo-ID guide: unlike the intro presenter it writes no session state. Its
 * proceed only asks the attached view to move on to the ready-with-ID screen.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class PhotoIDGuidePresenter<V extends PhotoIDGuideContract.View2> extends BasePresenter<V> implements PhotoIDGuideContract.Presenter<V> {
    @Inject
    PhotoIDGuidePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override public final void proceed() {
        view.navigateToReadyWithId();
    }
}
