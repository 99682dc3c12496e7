/*
 * Supplies the get-started presenter by asking a provider for a GetStartedPresenter and returning
 * it as GetStartedContract.Presenter bound to View2. create() is the only way to build one.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedContract;
import com.fennelin.tmcplus.fragment.applycard.intro.GetStartedPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroFactory implements Factory<GetStartedContract.Presenter<GetStartedContract.View2>> {
    private final ApplyCardModule module;
    private final Provider<GetStartedPresenter<GetStartedContract.View2>> provider;

    private IntroFactory(ApplyCardModule module, Provider<GetStartedPresenter<GetStartedContract.View2>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public GetStartedContract.Presenter<GetStartedContract.View2> get() {
        // Each call delegates again, so reuse depends on the provider's scope; a null result
        // throws NullPointerException with this message.
        return (GetStartedContract.Presenter<GetStartedContract.View2>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IntroFactory create(ApplyCardModule module, Provider<GetStartedPresenter<GetStartedContract.View2>> provider) {
        return new IntroFactory(module, provider);
    }
}
