package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.fragment.base.BaseInputFragment;

final class AmountCheckRunnable implements Runnable {

    private final double lim;
    private final String symbol;
    private final double topUp;
    private final BaseInputFragment fragment;

    AmountCheckRunnable(BaseInputFragment fragment,
                        double topUp, double remain, String previousAmount) {
        this.fragment = fragment;
        this.topUp = topUp;
        this.lim = remain;
        this.symbol = previousAmount;
    }

    @Override
    public final void run() {
        // Any fragment that is not a TopUpFragment is cast to TopUpFragment2, so only these two
        // fragment types may be passed in.
        if (fragment instanceof TopUpFragment) {
            TopUpFragment.announceConversion((TopUpFragment) fragment, topUp, "\u00a3", lim, symbol);
        } else {
            TopUpFragment2.announceAmount((TopUpFragment2) fragment, topUp, "\u00a3", lim, symbol);
        }
    }
}
