/*
 * Supplies the order-finalising presenter by asking a provider for an OrderFinalisingPresenterImpl
 * and returning it typed as the OrderFinalisingPresenter interface. The private constructor leaves
 * the static create() as the only way to build one.
 */
package com.fennelin.tmcplus.injection;

import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingContract;
import com.fennelin.tmcplus.fragment.applycard.confirm.OrderFinalisingPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmStepFactory implements Factory<OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView>> {
    private final ApplyCardModule module;
    private final Provider<OrderFinalisingPresenterImpl<OrderFinalisingContract.OrderFinalisingView>> provider;

    private ConfirmStepFactory(ApplyCardModule module, Provider<OrderFinalisingPresenterImpl<OrderFinalisingContract.OrderFinalisingView>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView> get() {
        // Nothing is cached here: every call goes back to the provider, and checkNotNull throws
        // NullPointerException with this message if that returns null.
        return (OrderFinalisingContract.OrderFinalisingPresenter<OrderFinalisingContract.OrderFinalisingView>) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfirmStepFactory create(ApplyCardModule module, Provider<OrderFinalisingPresenterImpl<OrderFinalisingContract.OrderFinalisingView>> provider) {
        return new ConfirmStepFactory(module, provider);
    }
}
