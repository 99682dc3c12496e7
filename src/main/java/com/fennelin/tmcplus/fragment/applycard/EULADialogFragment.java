/*
 * Shows the end-user agreement as a dialog with accept and decline buttons that cannot be
 * cancelled. Each button records the choice through AppEvents and closes the dialog. Accept asks
 * the host activity to show progress, while decline asks it to hide progress. The host must
 * implement ProgressListener, and the screen is tracked each time the fragment resumes.
 */
package com.fennelin.tmcplus.fragment.applycard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.analytics.AppEvents;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.applycard.callbacks.ProgressListener;
import com.fennelin.tmcplus.fragment.base.BaseFragment;

/*
 * A fragment, which shows EULA info as a dialog
 */
public class EULADialogFragment extends BaseFragment {
	@BindView(R.id.tv_eula_content)
	TextView mTvEULAContent;

	private ProgressListener eulaListener;

	public static EULADialogFragment newInstance() {
        return new EULADialogFragment();
    }

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.fragment_dialog_eula, null);

		unbinder = ButterKnife.bind(this, dialogView);

		// The agreement string is HTML, and LinkMovementMethod makes the links in it tappable.
		mTvEULAContent.setText(Html.fromHtml(getActivity().getString(R.string.str_end_user_agreement)));
		mTvEULAContent.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);

		AlertDialog alert = builder.create();

		alert.setCanceledOnTouchOutside(false);

		setCancelable(false);

		return alert;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException during attach if the host does not implement ProgressListener.
		eulaListener = (ProgressListener) context;
	}

	@OnClick(R.id.btn_accept)
	void onEULAAccepted(View v) {
		// The choice is recorded with the literal Accept or Decline.
		AppEvents.trackNotificationStatus("Accept");
		eulaListener.showProgress();
		dismiss();
	}

	@OnClick(R.id.btn_decline)
	void onEULADeclined(View v) {
		AppEvents.trackNotificationStatus("Decline");
		dismiss();
		// eulaListener is never cleared, so calling it after dismiss still reaches the host.
		eulaListener.hideProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
		ScreenTracker.trackEulaScreen();
	}
}
