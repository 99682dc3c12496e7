/*
 * Tracks one settle request for the fragment tagged TopUpFragment.TAG and keeps that fragment's
 * input and the shared progress indicator in step with the request. onRequestStarted shows
 * progress and disables input. onCancelled and onFailure post runnables that undo this on the UI
 * thread, while onResult undoes it directly. onResult then parses the body as a
 * TopupSettleResponse and branches on its ResponseCode. A 200 with data stores the token, order
 * number and order token as preferences and calls requestTopUpPayment on the fragment; a 400 goes
 * to ErrorHandler; anything else, including an unreadable body, ends in a toast.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.TopupSettleResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class CardPaymentCallback2 implements RequestManager.ApiListener {
	private static final String TAG = "bc";

	/**
	 * Package-private so the runnables in this package read it when they run, not when they are
	 * built; the start, cancel and failure paths skip UI work when it is null.
	 */
	FragmentActivity activity;

	public CardPaymentCallback2(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
		if (activity != null) {
			activity.runOnUiThread(new ResetCardProgressRunnable(this));
		}
	}

	@Override
	public final void onRequestStarted(FragmentActivity activity) {
		if (activity != null) {
			AppHelper.showProgressOnUiThread(activity);
			LoadingIndicator.getInstance().speak(activity.getString(R.string.ACCES_spinner));
			TopUpFragment fragment = (TopUpFragment) activity.getSupportFragmentManager()
					.findFragmentByTag(TopUpFragment.TAG);
			if (fragment != null) {
				fragment.setInputEnabled(false);
			}
		}
	}

	/**
	 * Failure only restores input and hides progress; no message is shown to the user.
	 */
	@Override
	public final void onFailure(Exception e, Object obj) {
		String message = (String) obj;
		StringBuilder sb = new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ")
				.append(message);
		if (activity != null) {
			activity.runOnUiThread(new HideCardProgressRunnable(this));
		}
	}

	@Override
	public final void onResult(Object obj) {
		String result = (String) obj;
		// Progress is hidden and input re-enabled before parsing, so each outcome below starts
		// from an idle screen.
		if (activity != null) {
			AppHelper.hideProgressOnUiThread(activity);
			TopUpFragment fragment = (TopUpFragment) activity.getSupportFragmentManager()
					.findFragmentByTag(TopUpFragment.TAG);
			if (fragment != null) {
				fragment.setInputEnabled(true);
			}
		}
		if (result != null) {
			BaseResponse baseResponse = null;
			TopupSettleResponse topupSettleResponse = null;
			try {
				topupSettleResponse = new TopupSettleResponse(
						result);
				new StringBuilder(" onResult\n").append(topupSettleResponse.toString());
			} catch (JSONException e2) {
				ThrowableExtension.printStackTrace(e2);
			}

			// 0 means no code was read and matches neither branch: a body that fails to parse, or
			// whose ResponseCode is for example 500, both reach ShowCardTopUpProblemRunnable.
			int responseCode = 0;
			try {
				if (topupSettleResponse != null) {
					responseCode = topupSettleResponse.getResult().getResponse()
							.optInt("ResponseCode");
				}
			} catch (JSONException e3) {
				ThrowableExtension.printStackTrace(e3);
			}

			if (responseCode == 200) {
				TopupSettleResponse.TopupSettleResult.TopupSettleData data = null;
				try {
					baseResponse = topupSettleResponse.getResult().getResponse();
					data = topupSettleResponse.getResult().getData();
				} catch (JSONException e4) {
					ThrowableExtension.printStackTrace(e4);
				}
				if (data != null) {
					new StringBuilder("data: ").append(data.toString());
					// All three preferences are written before the fragment lookup, so they are
					// stored even when the fragment cannot be found.
					AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
					AppHelper.savePreference("KEY_ORDER_NUMBER", data.getOrderNumber());
					AppHelper.savePreference("KEY_ORDER_TOKEN", data.getOrderToken());
					TopUpFragment fragment = (TopUpFragment) activity.getSupportFragmentManager()
							.findFragmentByTag(TopUpFragment.TAG);
					if (fragment != null) {
						fragment.requestTopUpPayment();
					}
				} else {
					// A 200 without data shows the server's notification message as a short toast.
					String message = baseResponse.getNotificationMessage();
					activity.runOnUiThread(new ShowCardMessageRunnable(this, message));
				}
			} else if (responseCode == 400) {
				try {
					int notificationId = topupSettleResponse.getResult().getResponse()
							.optInt("NotificationId");
					String notificationMsg = topupSettleResponse.getResult().getResponse()
							.getNotificationMessage();
					ErrorHandler.showError(activity, notificationId, notificationMsg);
				} catch (JSONException e5) {
					ThrowableExtension.printStackTrace(e5);
				}
			} else {
				activity.runOnUiThread(new ShowCardTopUpProblemRunnable(this));
			}
		} else {
			activity.runOnUiThread(new ShowCardLoginProblemRunnable(this));
		}
	}
}
