/*
 * On every selection change, moves the caret of the converter's GBP field back to the end of its
 * text, so input always goes after the existing digits.
 */
package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

final class GbpSelectionListener implements SelectionEnabledEditText.OnSelectionChangeListener {
    private final CurrencyConverterFragment owner;

    GbpSelectionListener(CurrencyConverterFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onSelectionChange() {
        CurrencyConverterFragment f = owner;
        int length = f.gbpEditText.getText().length();
        f.gbpEditText.setSelection(length);
    }
}
