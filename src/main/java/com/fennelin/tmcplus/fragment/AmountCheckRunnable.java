package com.fennelin.tmcplus.fragment;

final class AmountCheckRunnable implements Runnable {

    private final double lim;
    private final String symbol;
    private final double topUp;
    private final TopUpFragment2.AmountWatcher watcher;

    AmountCheckRunnable(TopUpFragment2.AmountWatcher watcher,
                        double topUp, double remain, String previousAmount) {
        this.watcher = watcher;
        this.topUp = topUp;
        this.lim = remain;
        // The field named symbol holds previousAmount, which becomes the fourth argument below.
        this.symbol = previousAmount;
    }

    @Override
    public final void run() {
        TopUpFragment2.AmountWatcher watcher = this.watcher;
        // The currency passed is always the pound sign; the amounts come from construction time.
        watcher.fragment.updateAmountField(topUp, "\u00a3", lim, symbol);
    }
}
