package com.fennelin.tmcplus.fragment;

import android.widget.EditText;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

/**
 * Keeps the caret at the end of amountField in TopUpFragment or TopUpFragment2, whatever selection the user makes.
 */
final class SecondarySelectionListener implements SelectionEnabledEditText.OnSelectionChangeListener {
    private final EditText amountField;

    SecondarySelectionListener(TopUpFragment2 fragment) {
        amountField = fragment.amountField;
    }

    SecondarySelectionListener(TopUpFragment fragment) {
        amountField = fragment.amountField;
    }

    @Override
    public final void onSelectionChange() {
        int length = amountField.getText().length();
        amountField.setSelection(length);
    }
}
