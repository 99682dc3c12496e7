/*
 * Presenter for the intro screen: proceed asks the attached view to open the photo-ID guide.
 * Attaching a view also writes the current System.currentTimeMillis value into the SessionData
 * singleton, overwriting any earlier value on every attach.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import com.fennelin.tmcplus.data.local.SessionData;
import com.fennelin.tmcplus.data.DataManager;
import com.fennelin.tmcplus.fragment.base.BasePresenter;
import com.fennelin.tmcplus.scheduler.SchedulerProvider;

import javax.inject.Inject;

public final class GetStartedPresenter<V extends GetStartedContract.View2> extends BasePresenter<V> implements GetStartedContract.Presenter<V> {
    @Inject
    GetStartedPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public final void proceed() {
        // Depends on attachView having run first, as GetStartedFragment ensures in
        // onActivityCreated.
        view.navigateToPhotoIdGuide();
    }

    @Override
    public final void attachView(V view) {
        super.attachView(view);
        // remembers when the card application flow was started
        SessionData.getInstance().sessionStartMillis = System.currentTimeMillis();
    }
}
