package com.fennelin.tmcplus.fragment;

final class RestartAuthRunnable implements Runnable {
    private final FingerprintDialogFragment fragment;

    RestartAuthRunnable(FingerprintDialogFragment fragment) { this.fragment = fragment; }

    @Override
    public final void run() {
        // Posted from onLockout; dismisses the dialog one second later.
        fragment.dismissAllowingStateLoss();
    }
}
