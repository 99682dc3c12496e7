/*
 * Follows one settle request for the fragment tagged TopUpFragment2.TAG, disabling its input and
 * showing progress when the request starts and restoring both when it ends. Cancellation and
 * failure restore them through runnables posted to the UI thread. onResult restores them directly,
 * parses the body as a TopupSettleResponse and branches on ResponseCode. A 200 carrying data saves
 * the token, order number and order token as preferences, then calls addCardTransaction on the
 * fragment; a 400 is passed to ErrorHandler; every other outcome, including a null or unreadable
 * body, shows a toast.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.TopupSettleResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class OrderPaymentCallback implements RequestManager.ApiListener {
	private static final String TAG = "aw";
	
	/**
	 * Package-private because the runnables posted from here read it when they execute; may be
	 * null.
	 */
	FragmentActivity activity;
	
	public OrderPaymentCallback(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
		if (activity != null) {
			activity.runOnUiThread(new DismissOrderFragmentRunnable(this));
		}
	}

	/**
	 * The parameter shadows the field, so progress and the fragment lookup use the activity the
	 * caller supplies.
	 */
	@Override
	public final void onRequestStarted(FragmentActivity activity) {
		if (activity != null) {
			AppHelper.showProgressOnUiThread(activity);
			LoadingIndicator.getInstance().speak(activity.getString(R.string.ACCES_spinner));
			TopUpFragment2 fragment = (TopUpFragment2) activity.getSupportFragmentManager()
					.findFragmentByTag(TopUpFragment2.TAG);
			if (fragment != null) {
				fragment.setInputEnabled(false);
			}
		}
	}

	/**
	 * Only the UI state is restored; neither the exception nor the message is shown.
	 */
	@Override
	public final void onFailure(Exception e, Object obj) {
		String message = (String) obj;
		StringBuilder sb = new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ")
				.append(message);
		if (activity != null) {
			activity.runOnUiThread(new HideOrderFragmentRunnable(this));
		}
	}

	@Override
	public final void onResult(Object obj) {
		String result = (String) obj;
		if (activity != null) {
			AppHelper.hideProgressOnUiThread(activity);
			TopUpFragment2 fragment = (TopUpFragment2) activity.getSupportFragmentManager()
					.findFragmentByTag(TopUpFragment2.TAG);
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

			int responseCode = 0;
			try {
				// A failed parse leaves topupSettleResponse null and gives code 0 here; a
				// JSONException from getResult also leaves 0. Code 0 falls through to
				// ShowOrderTopUpProblemRunnable.
				responseCode = topupSettleResponse == null ? 0 : topupSettleResponse.getResult().getResponse()
						.optInt("ResponseCode");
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
				// Example: ResponseCode 200 with a data object stores KEY_TOKEN from the response
				// part and the two order keys from the data part, then asks the fragment to add
				// the card transaction; the keys are stored even if the fragment is not found.
				if (data != null) {
					new StringBuilder("data: ").append(data.toString());
					AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
					AppHelper.savePreference("KEY_ORDER_NUMBER", data.getOrderNumber());
					AppHelper.savePreference("KEY_ORDER_TOKEN", data.getOrderToken());
					TopUpFragment2 fragment = (TopUpFragment2) activity.getSupportFragmentManager()
							.findFragmentByTag(TopUpFragment2.TAG);
					if (fragment != null) {
						fragment.addCardTransaction();
					}
				} else {
					// A 200 without data toasts the server's notification message.
					String message = baseResponse.getNotificationMessage();
					activity.runOnUiThread(new ShowOrderMessageRunnable(this, message));
				}
			} else if (responseCode == 400) {
				// A 400 shows the server's NotificationId and NotificationMessage through
				// ErrorHandler rather than a toast.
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
				activity.runOnUiThread(new ShowOrderTopUpProblemRunnable(this));
			}
		} else {
			activity.runOnUiThread(new ShowOrderLoginProblemRunnable(this));
		}
	}
}
