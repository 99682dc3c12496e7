/*
 * On every selection change, moves the caret of the converter's other-currency field back to the
 * end of its text, so input always follows the existing digits.
 */
package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

final class OtherSelectionListener implements SelectionEnabledEditText.OnSelectionChangeListener {
    private final CurrencyConverterFragment owner;

    OtherSelectionListener(CurrencyConverterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onSelectionChange() {
        CurrencyConverterFragment f = owner;
        int length = f.otherEditText.getText().length();
        f.otherEditText.setSelection(length);
    }
}
