/*
 * Assigns the activity's presenter field in one of two ways: injectMembers takes a value from the
 * provider on each call, and the static injectPresenter sets a presenter that has already been
 * built.
 */
package com.fennelin.tmcplus.activity.tmcselection;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's presenter field.
 */
public final class TMCSelectionActivity_MembersInjector implements MembersInjector<TMCSelectionActivity> {
    private Provider<TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView>> presenterProvider;

    public TMCSelectionActivity_MembersInjector(
            Provider<TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static path that skips the provider entirely and writes the given presenter straight into
     * the field.
     */
    public static void injectPresenter(TMCSelectionActivity instance,
                                       TmcSelectionContract.TmcSelectionPresenter<TmcSelectionContract.TmcSelectionView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(TMCSelectionActivity instance) {
        // Calls the provider once for each injection. Whether the activity gets a shared presenter
        // or a new one depends on that provider.
        instance.presenter = presenterProvider.get();
    }
}
