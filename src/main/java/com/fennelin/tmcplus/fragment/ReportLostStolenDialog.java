/*
 * Dialog for reporting a lost or stolen card. newInstance stores four resource ids in the
 * arguments, and onCreateDialog turns them into the title, the body text, the image and the number
 * to dial. Tapping either button dismisses the dialog, and the call button also opens the phone
 * dialer with that number.
 */
package com.fennelin.tmcplus.fragment;

import android.graphics.Color;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util.LoadingIndicator;

public final class ReportLostStolenDialog extends android.support.v4.app.DialogFragment implements View.OnClickListener
{
	private AlertDialog dialog;
	private String dialNumber;

	/**
	 * number is a string resource id, read back with getString in onCreateDialog().
	 */
	public static ReportLostStolenDialog newInstance(int number)
	{
		ReportLostStolenDialog f = new ReportLostStolenDialog();
		Bundle info = new Bundle();
		f.setArguments(info);
		// The key ends with a dot; the read in onCreateDialog() must use exactly the same literal.
		info.putInt("grapple.Key.img_res_id.", R.drawable.img_overlay_reportlost);
		info.putInt("grapple.Key.title_res_id", R.string.str_report_lost_or_stolen);
		info.putInt("grapple.Key.txt_res_id", R.string.str_lost_or_stolen_content);
		// number is stored as a resource id, not as the number text itself.
		info.putInt("grapple.Key.number", number);

		return f;
	}

	/* Public Methods */

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		Bundle info = getArguments();

		String title = getActivity().getResources().getString(info.getInt("grapple" +
				 ".Key.title_res_id"));
		String text = getActivity().getResources().getString(info.getInt("grapple.Key" +
				 ".txt_res_id"));
		int imgId = info.getInt("grapple.Key.img_res_id.");
		// dialNumber is set here, and onClick relies on it, so onCreateDialog() must run before any click.
		this.dialNumber = getActivity().getResources().getString(info.getInt("grapple.Key" +
				 ".number"));
		View dialogView = inflater.inflate(R.layout.fragment_dialog_call_lost_stolen, null);

		builder.setView(dialogView);

		Button txtBtnCall = (Button) dialogView.findViewById(R.id.call);
		txtBtnCall.setOnClickListener(this);
		// replace removes every "tel:" in the string, not just a leading one.
		txtBtnCall.setText(this.dialNumber.replace("tel:", ""));
		TextView txtBtnClose = (TextView) dialogView.findViewById(R.id.close_btn);
		txtBtnClose.setOnClickListener(this);

		TextView txtTitle = (TextView) dialogView.findViewById(R.id.txt_dialog_title);
		TextView txtContent = (TextView) dialogView.findViewById(R.id.txt_dialog_content);
		ImageView imgContent = (ImageView) dialogView.findViewById(R.id.img_dialog);
		imgContent.setImageResource(imgId);

		txtTitle.setText(title);
		txtContent.setText(text);

		this.dialog = builder.create();

		return this.dialog;
	}

	@Override
	public final void onClick(View v)
	{
		// The dialog is dismissed first, whichever button was tapped.
		this.dialog.dismiss();

		switch (v.getId())
		{
			case R.id.call:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(this.dialNumber));
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
			savedInstanceState)
	{
		// A transparent window background means only the inflated layout is drawn, with no default
		// dialog frame around it.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LoadingIndicator.getInstance();
		LoadingIndicator.initialize();

		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
