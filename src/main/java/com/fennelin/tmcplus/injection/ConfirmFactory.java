/*
 * Supplies the order-complete presenter by asking a provider for an OrderCompletePresenterImpl and
 * handing it back as the OrderCompletePresenter interface. Instances come only from the static
 * create(), since the constructor is private.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompleteContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderCompletePresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmFactory implements Factory<OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView>> {
    private final ApplyCardModule module;
    private final Provider<OrderCompletePresenterImpl<OrderCompleteContract.OrderCompleteView>> provider;

    private ConfirmFactory(ApplyCardModule module, Provider<OrderCompletePresenterImpl<OrderCompleteContract.OrderCompleteView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView> get() {
        // A null from the provider becomes a NullPointerException with this message; each call
        // delegates again, so reuse of one presenter depends on the provider's scope.
        return (OrderCompleteContract.OrderCompletePresenter<OrderCompleteContract.OrderCompleteView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfirmFactory create(ApplyCardModule module, Provider<OrderCompletePresenterImpl<OrderCompleteContract.OrderCompleteView>> provider) {
        return new ConfirmFactory(module, provider);
    }
}
