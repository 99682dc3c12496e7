package com.fennelin.tmcplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.fragment.SecurePaymentFragment;

/**
 * Shows the bank's 3-D Secure page of a top-up and returns its answer (the PaRes) to the top-up
 * screen, with the passcode state it was given.
 */
public class SecurePaymentActivity extends BaseActivity implements SecurePaymentFragment.PaymentCallback {

    public static final String EXTRA_PA_RES = "EXTRA_PA_RES";
    private static final String EXTRA_ACS_URL = "EXTRA_ACS_URL";
    private static final String EXTRA_POST_PARAMS = "EXTRA_POST_PARAMS";

    public static Intent createIntent(Context context, String acsUrl, String postParams) {
        return new Intent(context, SecurePaymentActivity.class)
                .putExtra(EXTRA_ACS_URL, acsUrl)
                .putExtra(EXTRA_POST_PARAMS, postParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.topup_frame, SecurePaymentFragment.newInstance(
                            getIntent().getStringExtra(EXTRA_ACS_URL), getIntent().getStringExtra(EXTRA_POST_PARAMS)))
                    .commit();
        }
    }

    @Override
    public void onAcsResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PA_RES, result)
                .putExtra("EXTRA_IS_PASSCODE_CHECKED", getIntent().getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false)));
        finish();
    }
}
