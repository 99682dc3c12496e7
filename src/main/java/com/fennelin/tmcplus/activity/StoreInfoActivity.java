package com.fennelin.tmcplus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.data.model.Address;
import com.fennelin.tmcplus.fragment.StoreInfoFragment;

import org.json.JSONException;

/**
 * One store's details over its map. It takes the store as JSON (KEY_STORE) and gives back the
 * passcode-checked flag it was started with.
 */
public class StoreInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        boolean passcodeChecked = getIntent().getBooleanExtra("EXTRA_IS_PASSCODE_CHECKED", false);
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_IS_PASSCODE_CHECKED", passcodeChecked));
        if (savedInstanceState == null) {
            try {
                Address store = new Address(getIntent().getStringExtra("KEY_STORE"));
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.content_frame, StoreInfoFragment.newInstance(store), StoreInfoFragment.TAG).commit();
            } catch (JSONException e) {
                finish();
            }
        }
    }
}
