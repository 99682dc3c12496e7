/*
 * Two argument-free calls asking the implementer to show or hide progress.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface ProgressListener {
    void showProgress();
    void hideProgress();
}
