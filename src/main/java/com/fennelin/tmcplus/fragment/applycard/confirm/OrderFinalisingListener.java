/*
 * Retry callback for the decline dialog: onRetry calls the fragment's ReloadListener, which
 * onAttach set from the host context.
 */
package com.fennelin.tmcplus.fragment.applycard.confirm;

import com.fennelin.tmcplus.fragment.applycard.callbacks.RetryListener;

final class OrderFinalisingListener implements RetryListener {
    private final OrderFinalisingFragment fragment;

    OrderFinalisingListener(OrderFinalisingFragment orderProcessingFragment) {
        fragment = orderProcessingFragment;
    }

    @Override
    public final void onRetry() {
        fragment.reloadListener.onPaymentDeclined();
    }
}
