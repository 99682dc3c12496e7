/*
 * Supplies the photo-ID guide presenter by asking a provider for a PhotoIDGuidePresenter and
 * returning it as PhotoIDGuideContract.Presenter bound to View2. Instances come only from the
 * static create().
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuideContract;
import com.fennelin.tmcplus.fragment.applycard.intro.PhotoIDGuidePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroStepFactory implements Factory<PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2>> {
    private final ApplyCardModule module;
    private final Provider<PhotoIDGuidePresenter<PhotoIDGuideContract.View2>> provider;

    private IntroStepFactory(ApplyCardModule module, Provider<PhotoIDGuidePresenter<PhotoIDGuideContract.View2>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2> get() {
        // No caching happens here: each call asks the provider, and a null result throws
        // NullPointerException with this message.
        return (PhotoIDGuideContract.Presenter<PhotoIDGuideContract.View2>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IntroStepFactory create(ApplyCardModule module, Provider<PhotoIDGuidePresenter<PhotoIDGuideContract.View2>> provider) {
        return new IntroStepFactory(module, provider);
    }
}
