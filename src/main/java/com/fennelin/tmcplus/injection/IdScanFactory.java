/*
 * Supplies the ID-scan presenter by asking a provider for an IdScanPresenterImpl and returning it
 * as the IdScanPresenter interface. Instances are built only through the static create().
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.idscan.IdScanContract;
import com.fennelin.tmcplus.fragment.applycard.idscan.IdScanPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdScanFactory implements Factory<IdScanContract.IdScanPresenter<IdScanContract.IdScanView>> {
    private final ApplyCardModule module;
    private final Provider<IdScanPresenterImpl<IdScanContract.IdScanView>> provider;

    private IdScanFactory(ApplyCardModule module, Provider<IdScanPresenterImpl<IdScanContract.IdScanView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public IdScanContract.IdScanPresenter<IdScanContract.IdScanView> get() {
        // Delegates on every call without caching; a null from the provider throws
        // NullPointerException carrying this message.
        return (IdScanContract.IdScanPresenter<IdScanContract.IdScanView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdScanFactory create(ApplyCardModule module, Provider<IdScanPresenterImpl<IdScanContract.IdScanView>> provider) {
        return new IdScanFactory(module, provider);
    }
}
