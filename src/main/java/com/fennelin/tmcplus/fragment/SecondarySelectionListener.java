package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

/**
 * Keeps the caret at the end of amountField in TopUpFragment2, whatever selection the user makes.
 */
final class SecondarySelectionListener implements SelectionEnabledEditText.OnSelectionChangeListener {
    private final TopUpFragment2 owner;

    SecondarySelectionListener(TopUpFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public final void onSelectionChange() {
        TopUpFragment2 f = owner;
        int length = f.amountField.getText().length();
        f.amountField.setSelection(length);
    }
}
