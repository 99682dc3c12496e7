/*
 * Handles the server's reply to a card transactions request made from the cards screen. Each stage
 * toggles input on the MyCardsFragment found by tag and the progress indicator. onRequestStarted
 * also passes the spinner text to LoadingIndicator.speak. A code-200 reply with transaction data
 * saves the new token and opens CardTransactionsActivity with the data, the currency symbol and
 * the passcode-checked flag; about one second later it marks the passcode checked on the cards
 * fragment. Code 400 shows the server's error, and null or unreadable replies and other codes show
 * a transactions-error toast.
 */
package com.fennelin.tmcplus.auth;

import android.content.Intent;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.CardTransactionsActivity;
import com.fennelin.tmcplus.data.model.TransactionList;
import com.fennelin.tmcplus.data.model.response.BaseResponse;
import com.fennelin.tmcplus.data.model.response.TransactionsResponse;
import com.fennelin.tmcplus.dialog.ErrorHandler;
import com.fennelin.tmcplus.fragment.MyCardsFragment;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.LoadingIndicator;

import org.json.JSONException;

public class TransactionsCallback implements RequestManager.ApiListener {
    private static final String TAG = "bi";
    android.support.v4.app.FragmentActivity activity;
    /**
     * The currency symbol is not used here. It is passed unchanged to CardTransactionsActivity as
     * an intent extra.
     */
    private String currencySymbol;

    public TransactionsCallback(android.support.v4.app.FragmentActivity activity, String currencySymbol) {
        this.activity = activity;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public final void onCancelled() {
        // onCancelled may be called off the UI thread, so fragment work is posted through
        // runOnUiThread. A null activity skips it entirely.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppHelper.hideProgressOnUiThread(activity);
                    final MyCardsFragment myCardsFragment = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
                    if (myCardsFragment != null) {
                        myCardsFragment.setInputEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public final void onRequestStarted(final android.support.v4.app.FragmentActivity activity) {
        if (activity != null) {
            AppHelper.showProgressOnUiThread(activity);
            // The spinner string resource is announced through LoadingIndicator as soon as
            // progress is shown.
            LoadingIndicator.getInstance().speak(activity.getString(R.string.ACCES_spinner));
            // Unlike onCancelled, this lookup has no null check, so the cards fragment must be
            // attached when onRequestStarted runs.
            final MyCardsFragment myCardsFragment = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
            myCardsFragment.setInputEnabled(false);
        }
    }

    @Override
    public final void onFailure(Exception e, Object message) {
        new StringBuilder("Exception ").append(e.getMessage()).append("\nmessage: ").append((String) message);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppHelper.hideProgressOnUiThread(activity);
                    // Progress is hidden and the cards fragment unlocked on the main thread. The
                    // fragment is null-checked because it may have been removed while the request
                    // ran.
                    final MyCardsFragment myCardsFragment = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
                    if (myCardsFragment != null) {
                        myCardsFragment.setInputEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public final void onResult(Object result) {
        String response = (String) result;
        // The progress indicator and the card input are restored before the reply is looked at, so
        // this reset happens for every result.
        if (this.activity != null) {
            AppHelper.hideProgressOnUiThread(this.activity);
            final MyCardsFragment myCardsFragment = (MyCardsFragment) this.activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
            if (myCardsFragment != null) {
                myCardsFragment.setInputEnabled(true);
            }
        }
        if (response != null) {
            BaseResponse baseResponse = null;
            TransactionsResponse transactionsResponse = null;
            try {
                transactionsResponse = new TransactionsResponse(response);
                new StringBuilder(" onResult\n").append(transactionsResponse.toString());
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // If the body could not be parsed or reading the code throws JSONException, it stays 0,
            // which matches neither 200 nor 400 and ends in the generic toast.
            int responseCode = 0;
            try {
                if (transactionsResponse != null) {
                    responseCode = transactionsResponse.getResult().getResponse().optInt("ResponseCode");
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (responseCode == 200) {
                TransactionList transactionList = null;
                try {
                    // If reading the data throws, transactionList stays null. The method then
                    // returns below without opening anything and without a toast.
                    transactionList = transactionsResponse.getResult().getData();
                    baseResponse = transactionsResponse.getResult().getResponse();
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (transactionList != null) {
                    // The token comes from the reply's response part and replaces the stored one
                    // before the transactions screen opens.
                    AppHelper.savePreference("KEY_TOKEN", baseResponse.getToken());

                    // After a short delay, mark the passcode as checked on the cards screen
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // The background thread waits 1000 ms and then posts to the UI
                                // thread. An interruption only cuts the wait short.
                                Thread.sleep(1000L);
                            }
                            catch (InterruptedException e) {}
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // The fragment is looked up again after the delay and
                                    // null-checked, because the cards screen may be gone by then.
                                    final MyCardsFragment myCardsFragment = (MyCardsFragment) activity.getSupportFragmentManager().findFragmentByTag("Grapple.MyCardsFragment");
                                    if (myCardsFragment != null) {
                                        AppInfoPrefs.setPasscodeChecked(myCardsFragment.getActivity(), true);
                                        myCardsFragment.passcodeChecked = true;
                                    }
                                }
                            });
                        }
                    }.start();
                    Intent intent = new Intent(this.activity, CardTransactionsActivity.class);
                    intent.putExtra("Grapple.key.trans_data", transactionList.toString());
                    intent.putExtra("Grapple.key.currency.symbol", currencySymbol);
                    // The flag is read when the intent is built, about one second before the
                    // delayed thread sets it. So the extra carries the value already stored, for
                    // example one set earlier by PasscodeEnableCallback.
                    intent.putExtra("EXTRA_IS_PASSCODE_CHECKED", AppInfoPrefs.isPasscodeChecked(this.activity));
                    // The activity is started for request code 2, so the result comes back to the
                    // hosting activity, not to the fragment.
                    this.activity.startActivityForResult(intent, 2);
                }
                return;
            }
            if (responseCode == 400) {
                try {
                    // A 400 reply shows the server's notification. A JSONException while reading
                    // it is only printed, and no toast follows.
                    ErrorHandler.showError(this.activity,
                            transactionsResponse.getResult().getResponse().optInt("NotificationId"),
                            transactionsResponse.getResult().getResponse().getNotificationMessage());
                }
                catch (JSONException e)
                {
                    ThrowableExtension.printStackTrace(e);
                }
                return;
            }
            // Any other code reaches this point, including 0 from a parse failure, and gets the
            // transactions-error toast.
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    Toast.makeText(activity, R.string.error_transactions, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // A null result also gets the transactions-error toast, posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(activity, R.string.error_transactions, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
