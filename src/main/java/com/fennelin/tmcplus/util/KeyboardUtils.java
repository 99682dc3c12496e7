package com.fennelin.tmcplus.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Gives the view the focus and shows the keyboard if it is hidden, or hides it if it is shown.
     */
    public static void toggleKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
