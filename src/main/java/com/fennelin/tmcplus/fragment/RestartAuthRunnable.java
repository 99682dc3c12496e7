package com.fennelin.tmcplus.fragment;

final class RestartAuthRunnable implements Runnable {
    private final FingerprintDialogFragment fragment;

    RestartAuthRunnable(FingerprintDialogFragment fragment) { this.fragment = fragment; }

    @Override
    public final void run() {
        FingerprintDialogFragment frag = this.fragment;
        // Posted from onLockout; dismisses the dialog one second later.
        frag.dismissAllowingStateLoss();
    }
}
