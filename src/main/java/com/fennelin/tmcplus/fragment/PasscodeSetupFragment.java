/*
 * Shows an invalid-passcode dialog whose OK button dismisses it through OkClickListener. The
 * dialog is built in onCreateDialog, and its title is set when onCreateView runs.
 */
package com.fennelin.tmcplus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fennelin.tmcplus.R;

public final class PasscodeSetupFragment extends DialogFragment {

    /**
     * Kept so the dialog built in onCreateDialog can be configured before it is returned.
     */
    private AlertDialog dialog;

    public static PasscodeSetupFragment newInstance() {
        return new PasscodeSetupFragment();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_dialog_invalid_passcode, null);
		Button okButton = (Button) dialogView.findViewById(R.id.ok_button);
		okButton.setOnClickListener(new OkClickListener(this));
        builder.setView(dialogView);
        dialog = builder.create();
        // Outside touches do not close the dialog, so OK is the way it closes.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The dialog from onCreateDialog already exists when onCreateView runs, so getDialog()
        // returns it here.
        getDialog().setTitle("Sorry!");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
