/*
 * Lets callers jump to a numbered page or step forward or back.
 */
package com.fennelin.tmcplus.fragment.applycard.callbacks;

public interface NavigationListener {
    void navigateTo(int pageNumber);
    void onNext();
    void onBack();
}
