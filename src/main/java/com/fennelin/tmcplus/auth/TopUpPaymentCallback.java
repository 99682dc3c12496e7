/*
 * Follows one order-status request started from the fragment tagged TopUpFragment.TAG and turns
 * the reported status into the next step on that fragment. onRequestStarted shows progress and
 * disables the fragment's input. Cancellation and failure post runnables that tell the passcode
 * fragment under PasscodeFragment.TAG3 the request failed, and that hide progress. onResult hides
 * progress and parses the body as an OrderStatusResponse. For ResponseCode 200 with data it saves
 * only the token and maps the status string onto requestTopUpPayment, showPaymentFailed or
 * showPaymentSuccess. A 400 goes to ErrorHandler; other codes, unreadable bodies and null bodies
 * end in a toast.
 */
package com.fennelin.tmcplus.auth;

import android.support.v4.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.OrderStatusResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class TopUpPaymentCallback implements RequestManager.ApiListener {
	private static final String TAG = "aq";

	/**
	 * Package-private so the posted runnables read it when they run; may be null.
	 */
	FragmentActivity activity;

	public TopUpPaymentCallback(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancellation is reported to the passcode fragment, not to the TopUpFragment whose input
	 * onRequestStarted disabled.
	 */
	@Override
	public final void onCancelled() {
		if (activity != null) {
			activity.runOnUiThread(new HideSpinnerOnErrorRunnable(this));
		}
	}

	@Override
	public final void onRequestStarted(FragmentActivity activity) {
		if (activity != null) {
			AppHelper.showProgressOnUiThread(activity);
			TopUpFragment fragment = (TopUpFragment) activity.getSupportFragmentManager()
					.findFragmentByTag(TopUpFragment.TAG);
			LoadingIndicator.getInstance().speak(activity.getString(R.string.ACCES_spinner));
			if (fragment != null) {
				fragment.setInputEnabled(false);
			}
		}
	}

	@Override
	public final void onFailure(Exception e, Object obj) {
		String message = (String) obj;
		StringBuilder sb = new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ")
				.append(message);
		if (activity != null) {
			activity.runOnUiThread(new HideSpinnerRunnable(this));
		}
	}

	@Override
	public final void onResult(Object obj) {
		String result = (String) obj;
		// This path hides progress only; the fragment's input enabled state is not changed here.
		if (activity != null) {
			AppHelper.hideProgressOnUiThread(activity);
		}
		if (result != null) {
			BaseResponse baseResponse = null;
			OrderStatusResponse orderStatusResponse = null;
			try {
				orderStatusResponse = new OrderStatusResponse(
						result);
				new StringBuilder(" onResult\n").append(orderStatusResponse.toString());
			} catch (JSONException e2) {
				ThrowableExtension.printStackTrace(e2);
			}

			// Stays 0 when parsing or getResult fails, which matches neither 200 nor 400 and leads
			// to ShowTopUpProblemRunnable.
			int responseCode = 0;
			try {
				if (orderStatusResponse != null) {
					responseCode = orderStatusResponse.getResult().getResponse()
							.optInt("ResponseCode");
				}
			} catch (JSONException e3) {
				ThrowableExtension.printStackTrace(e3);
			}

			if (responseCode == 200) {
				OrderStatusResponse.OrderStatusResult.OrderStatusData orderStatusData = null;
				try {
					baseResponse = orderStatusResponse.getResult().getResponse();
					orderStatusData = orderStatusResponse.getResult().getData();
				} catch (JSONException e4) {
					ThrowableExtension.printStackTrace(e4);
				}
				if (orderStatusData != null) {
					new StringBuilder("data: ").append(orderStatusData.toString());
					// Only the token is saved on this path; nothing is read from the status data
					// except its status.
					AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());
					TopUpFragment fragment = (TopUpFragment) activity.getSupportFragmentManager()
							.findFragmentByTag(TopUpFragment.TAG);
					if (fragment != null) {
						// Map the reported order status to the matching fragment state
						String status = orderStatusData.getStatus();
						new StringBuilder("***Status ").append(status).append("***");
						// Matching ignores case, so "success" and "SUCCESS" both reach
						// showPaymentSuccess. Declined payments and system errors share one
						// outcome, as do a taken payment with top-up pending and success.
						// Processing calls requestTopUpPayment, and any other status leaves the
						// fragment untouched.
						if (status.equalsIgnoreCase("Processing")) {
							fragment.requestTopUpPayment();
						} else if (status.equalsIgnoreCase("PaymentDeclined")) {
							fragment.showPaymentFailed();
						} else if (status.equalsIgnoreCase("PaymentSystemError")) {
							fragment.showPaymentFailed();
						} else if (status.equalsIgnoreCase("PaymentTakenTopUpPending")) {
							fragment.showPaymentSuccess();
						} else if (status.equalsIgnoreCase("Success")) {
							fragment.showPaymentSuccess();
						}
					}
				} else {
					// A 200 without data toasts the server's notification message.
					String message = baseResponse.getNotificationMessage();
					activity.runOnUiThread(new ShowMessageRunnable(this, message));
				}
			} else if (responseCode == 400) {
				// A 400 passes the server's NotificationId and NotificationMessage to
				// ErrorHandler.showError.
				try {
					int notificationId = orderStatusResponse.getResult().getResponse()
							.optInt("NotificationId");
					String notificationMsg = orderStatusResponse.getResult().getResponse()
							.getNotificationMessage();
					ErrorHandler.showError(activity, notificationId, notificationMsg);
				} catch (JSONException e5) {
					ThrowableExtension.printStackTrace(e5);
				}
			} else {
				activity.runOnUiThread(new ShowTopUpProblemRunnable(this));
			}
		} else {
			activity.runOnUiThread(new ShowLoginProblemRunnable(this));
		}
	}
}
