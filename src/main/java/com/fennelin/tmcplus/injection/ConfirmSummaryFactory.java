/*
 * Supplies the order-processing presenter by asking a provider for an OrderProcessingPresenter and
 * returning it as OrderProcessingContract.Presenter bound to View2. Instances are built only
 * through the static create().
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderProcessingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmSummaryFactory implements Factory<OrderProcessingContract.Presenter<OrderProcessingContract.View2>> {
    private final ApplyCardModule module;
    private final Provider<OrderProcessingPresenter<OrderProcessingContract.View2>> provider;

    private ConfirmSummaryFactory(ApplyCardModule module, Provider<OrderProcessingPresenter<OrderProcessingContract.View2>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public OrderProcessingContract.Presenter<OrderProcessingContract.View2> get() {
        // Each call delegates to the provider without caching; a null result throws
        // NullPointerException with this message instead of being returned.
        return (OrderProcessingContract.Presenter<OrderProcessingContract.View2>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfirmSummaryFactory create(ApplyCardModule module, Provider<OrderProcessingPresenter<OrderProcessingContract.View2>> provider) {
        return new ConfirmSummaryFactory(module, provider);
    }
}
