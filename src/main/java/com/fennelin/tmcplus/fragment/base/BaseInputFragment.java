/*
 * Base for input screens whose hooks do nothing by default. Subclasses supply their running
 * background tasks, and each pause cancels all of them and empties the list.
 */
package com.fennelin.tmcplus.fragment.base;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.fennelin.tmcplus.async.BackgroundTask;

import java.util.ArrayList;

public abstract class BaseInputFragment extends Fragment {
    public static final String TAG = "g";

    public void showErrorMessage(String message, boolean highlightInputField) {
    }

    public void showError(String message) {
    }

    public void setInputEnabled(boolean enabled) {
    }

    public EditText getInputField() {
        return null;
    }

    public void clearInput() {
    }

    public abstract ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks();

    @Override
    public void onPause() {
        super.onPause();

        for (BackgroundTask<String, Integer, String> task : getRunningTasks()) {
            task.cancel(true);
        }
        // getRunningTasks is called twice here, so it must return the same mutable list each time
        // for the clear to take effect.
        getRunningTasks().clear();
    }
}
