package com.fennelin.tmcplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.auth.CardPaymentCallback2;
import com.fennelin.tmcplus.auth.OrderPaymentCallback;
import com.fennelin.tmcplus.fragment.TopUpFragment;
import com.fennelin.tmcplus.fragment.TopUpFragment2;
import com.fennelin.tmcplus.network.RequestBuilder;

/**
 * Tops up a card, started from my cards for request 3: with the registered bank card
 * (TopUpFragment) or, when that card is missing or expired or the user asks, a new one
 * (TopUpFragment2). After the bank's 3-D Secure page (request 1) it settles the order; the result
 * goes back with KEY_SUCCESS and the passcode state.
 */
public class TopUpActivity extends BaseActivity implements TopUpFragment.TopUpListener, TopUpFragment2.OnTopUpFragmentListener {

    public boolean passcodeChecked;
    public boolean cardScanActive;

    private String accountCard;
    private String walletCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        Intent intent = getIntent();
        passcodeChecked = intent.getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false);
        accountCard = intent.getStringExtra("KEY_ACCOUNT_CARD");
        walletCard = intent.getStringExtra("KEY_WALLET_CARD");
        if (savedInstanceState == null) {
            String topUpData = intent.getStringExtra("KEY_TOP_UP_DATA");
            if (intent.getBooleanExtra("KEY_EXPIRED_CARD", false)) {
                showNewCardTopUp(topUpData, walletCard);
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.topup_frame, TopUpFragment.newInstance(topUpData, accountCard, walletCard), TopUpFragment.TAG)
                        .commit();
            }
        }
    }

    private void showNewCardTopUp(String topUpData, String wallet) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.topup_frame, TopUpFragment2.newInstance(topUpData, accountCard, wallet), TopUpFragment2.TAG)
                .commit();
    }

    /** Ends the top-up: my cards reads KEY_SUCCESS and the passcode state from the result. */
    public void setResultAndFinish(int resultCode, boolean success) {
        setResult(resultCode, new Intent().putExtra("KEY_SUCCESS", success)
                .putExtra("EXTRA_IS_PASSCODE_CHECKED", passcodeChecked));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResultAndFinish(RESULT_CANCELED, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || data == null) {
            return;
        }
        passcodeChecked = data.getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", passcodeChecked);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The bank's answer settles the order, then the fragment polls its status.
        String paRes = data.getStringExtra(SecurePaymentActivity.EXTRA_PA_RES);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.topup_frame);
        if (fragment instanceof TopUpFragment) {
            TopUpFragment topUp = (TopUpFragment) fragment;
            topUp.getRunningTasks().add(TmcPlusApplication.getInstance().appManager.sendRequest(this,
                    ServiceUrls.getCardTopupStep2Url(),
                    RequestBuilder.buildSettleBody(this, topUp.selectedCard.optLong("CardID"), paRes).toString(),
                    new CardPaymentCallback2(this)));
        } else if (fragment instanceof TopUpFragment2) {
            TopUpFragment2 topUp = (TopUpFragment2) fragment;
            topUp.getRunningTasks().add(TmcPlusApplication.getInstance().appManager.sendRequest(this,
                    ServiceUrls.getCardTopupStep2Url(),
                    RequestBuilder.buildSettleBody(this, topUp.selectedCard.optLong("CardID"), paRes).toString(),
                    new OrderPaymentCallback(this)));
        }
    }

    @Override
    public void onTopUpConfirmed(String data, String walletCardData) {
        // The registered bank card can't be used: the same top-up goes on with a new card.
        showNewCardTopUp(data, walletCardData);
    }

    @Override
    public void onTopUpCancelled() {
        // "Use a different card": the new-card screen with the data this top-up started with.
        showNewCardTopUp(getIntent().getStringExtra("KEY_TOP_UP_DATA"), walletCard);
    }

    @Override
    public void onTopUpFinished() {
        setResultAndFinish(RESULT_OK, false);
    }

    @Override
    public void onTopUpDone() {
        setResultAndFinish(RESULT_OK, false);
    }

    @Override
    public void onTopUpFailed() {
        // The server's message is on screen; the user may change the details and try again.
    }

    @Override
    public void onTopUpAborted() {
        setResultAndFinish(RESULT_CANCELED, false);
    }
}
