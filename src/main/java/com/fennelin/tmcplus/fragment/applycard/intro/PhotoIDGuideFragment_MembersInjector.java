/*
 * Implements Dagger's MembersInjector for PhotoIDGuideFragment. injectMembers asks the stored
 * provider for a presenter on each call and assigns it directly to the fragment's package-private
 * field. The static injectPresenter assigns an already built presenter without using any provider.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoIDGuideFragment_MembersInjector implements MembersInjector<PhotoIDGuideFragment> {
    private Provider<PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2>> presenterProvider;

    public PhotoIDGuideFragment_MembersInjector(Provider<PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static void injectPresenter(PhotoIDGuideFragment instance, PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public final void injectMembers(PhotoIDGuideFragment instance) {
        instance.presenter = presenterProvider.get();
    }
}
