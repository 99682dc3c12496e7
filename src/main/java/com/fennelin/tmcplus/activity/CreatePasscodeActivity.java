package com.fennelin.tmcplus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.fragment.PasscodeFragment;
import com.fennelin.tmcplus.util2.SessionHolder;

/**
 * Started by the login for a result: hosts the passcode steps (choose, then confirm) and, once the
 * server has registered the passcode, keeps the account JSON as the session's account (as the
 * passcode login does) and returns it as the "data" extra.
 */
public class CreatePasscodeActivity extends BaseActivity implements PasscodeFragment.PasscodeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_passcode);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.passcode_frame, PasscodeFragment.newInstance(0, ""), PasscodeFragment.TAG3)
                    .commit();
        }
    }

    @Override
    public void onPasscodeEntered(String accountJson) {
        SessionHolder.getInstance().accountJson = accountJson;
        setResult(RESULT_OK, new Intent().putExtra("data", accountJson));
        finish();
    }

    @Override
    public void onResetPasscode() {
        finish();
    }
}
