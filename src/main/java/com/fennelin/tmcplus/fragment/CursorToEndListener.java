package com.fennelin.tmcplus.fragment;

import com.fennelin.tmcplus.view.SelectionEnabledEditText;

final class CursorToEndListener implements SelectionEnabledEditText.OnSelectionChangeListener {
    private final LoginFragment owner;

    CursorToEndListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionChange() {
        // keeps the cursor at the end of the card number
        owner.cardNumberInput.setSelection(owner.cardNumberInput.getText().length());
    }
}
