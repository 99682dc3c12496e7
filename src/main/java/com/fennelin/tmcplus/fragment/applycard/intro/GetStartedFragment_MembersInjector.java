/*
 * Implements Dagger's MembersInjector for GetStartedFragment. injectMembers asks the stored
 * provider for a presenter on each call and assigns it straight to the fragment's package-private
 * field. The static injectPresenter assigns an already built presenter without using any provider.
 */
package com.fennelin.tmcplus.fragment.applycard.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetStartedFragment_MembersInjector implements MembersInjector<GetStartedFragment> {
    private Provider<GetStartedContract.Presenter<GetStartedContract.View2>> presenterProvider;

    public GetStartedFragment_MembersInjector(Provider<GetStartedContract.Presenter<GetStartedContract.View2>> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static void injectPresenter(GetStartedFragment instance, GetStartedContract.Presenter<GetStartedContract.View2> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public final void injectMembers(GetStartedFragment instance) {
        instance.presenter = presenterProvider.get();
    }
}
