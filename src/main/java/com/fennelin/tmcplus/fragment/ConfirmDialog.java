/*
 * Builds the top-up confirmation dialog. newInstance stores the three ready-formatted strings in
 * the fragment arguments and keeps the listener in a field, and onCreateDialog later reads them
 * back into the inflated layout.
 */
package com.fennelin.tmcplus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

/**
 * Asks the user to confirm a top-up: the amount, the commission and the total to be charged, with
 * a cancel (left) and a confirm (right) button that both go to the given listener.
 */
public class ConfirmDialog extends DialogFragment {

    public static final String TAG = "ConfirmDialog";

    private View.OnClickListener clickListener;

    public static ConfirmDialog newInstance(String amount, String commission, String total, View.OnClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("commission", commission);
        args.putString("total", total);
        dialog.setArguments(args);
        dialog.clickListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The parent is null because setView hands this view to the AlertDialog, which supplies
        // its container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_confirm, null);
        ((TextView) view.findViewById(R.id.txt_confirm_amount)).setText(args.getString("amount"));
        ((TextView) view.findViewById(R.id.txt_confirm_commission)).setText(args.getString("commission"));
        ((TextView) view.findViewById(R.id.txt_confirm_total)).setText(args.getString("total"));
        // Both buttons get the same listener, so it must tell them apart by view id
        // (dialog_left_button or dialog_right_button).
        view.findViewById(R.id.dialog_left_button).setOnClickListener(clickListener);
        view.findViewById(R.id.dialog_right_button).setOnClickListener(clickListener);
        // The builder gets no buttons of its own, so nothing closes the dialog on a click unless
        // the listener dismisses it.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}
