package com.fennelin.tmcplus.fragment;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.v4.c.a.a_2$1;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.util.FingerprintUiHandler;
import com.fennelin.tmcplus.util2.AppInfoPrefs;

import javax.inject.Inject;

/**
 * Dialog fragment which displays users a fingerprint UI
 * 
 * */
public final class FingerprintDialogFragment extends android.support.v4.app.g implements
        FingerprintUiHandler.Callback {
	
    public interface FingerprintDialogListener {
    	
        void onDismissed();
    }
    
    @Inject 
    FingerprintUiHandler.ManagerHolder authSession; 
    @Inject 
    InputMethodManager inputMethodManager;
    
    FingerprintDialogListener callback;
    android.support.v4.c.a.a_2.c cryptoHolder;
    
    private FingerprintUiHandler fingerprintAuthenticator;

    @Inject
    public FingerprintDialogFragment() { }

    @Override
    public final void onError(int errorCode) {
        // Only the lockout error is handled; every other error code is ignored.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            // The flag is stored in preferences before a(true) is called.
            AppInfoPrefs.setTooManyAttempts(getActivity(), true);
            a(true);
        }
    }

    @Override
    public final void onAuthenticated() {
        // The listener is told first; the keyboard is hidden only while an activity is still
        // attached.
        callback.onDismissed();
        if (getActivity() != null) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        a(true);
    }

    @Override
    public final void onDismissRequested() {
        // The Handler uses the current thread's Looper. The runnable runs after 1000 ms and calls
        // a(true).
        new Handler().postDelayed(new RestartAuthRunnable(this), 1000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the injected fields and the handler stay set.
        setRetainInstance(true);
        // normal dialog style with the Material light dialog theme
        a = 0;
        if (a == 2 || a == 3) {
            b = android.R.style.Theme_Panel;
        }
        b = android.R.style.Theme_Material_Light_Dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        f.setTitle(getString(R.string.sign_in));
        // Tapping outside the dialog does not close it.
        f.setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.fragment_dialog_fingerprint_auth, container, false);
        View cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        FingerprintUiHandler.ManagerHolder managerHolder = authSession; 
        ImageView icon = (ImageView) v.findViewById(R.id.fingerprint_icon); 
        TextView status = (TextView) v.findViewById(R.id.fingerprint_status); 
        // A new handler is built on each view creation; onResume relies on it being non-null.
        fingerprintAuthenticator =
        		new FingerprintUiHandler(managerHolder.manager, icon, status, this,
        		(byte) 0);
        // The returned value is not used here; onResume checks availability again.
        fingerprintAuthenticator.isFingerprintAvailable();
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FingerprintUiHandler handler = fingerprintAuthenticator;
        android.support.v4.c.a.a_2.c holder = cryptoHolder;
        // Each resume creates a fresh cancellation object and clears selfCancelled before the
        // request is sent.
        if (handler.isFingerprintAvailable()) {
            handler.cryptoObject = new android.support.v4.f.b_2();
            handler.selfCancelled = false;
            android.support.v4.c.a.a_2 fingerprintManager = handler.fingerprintManager;
            android.support.v4.f.b_2 cancellation = handler.cryptoObject;
            // FingerprintManager exists only from API 23; below that, only the icon is reset.
            if (Build.VERSION.SDK_INT >= 23) {
                FingerprintManager manager = android.support.v4.c.a.a_2.a(fingerprintManager.a);
                if (manager != null) {
                    FingerprintManager.CryptoObject object = null;
                    CancellationSignal signal = cancellation != null ? (CancellationSignal) cancellation.a() : null;
                    // Priority is holder.b, then holder.a, then holder.c. With no holder, or all
                    // null, authentication runs without a crypto object.
                    if (holder != null) {
                        if (holder.b != null) {
                            object = new FingerprintManager.CryptoObject(holder.b);
                        } else if (holder.a != null) {
                            object = new FingerprintManager.CryptoObject(holder.a);
                        } else if (holder.c != null) {
                            object = new FingerprintManager.CryptoObject(holder.c);
                        }
                    }
                    // Flags are 0, and a null Handler means callbacks arrive on the main thread.
                    manager.authenticate(object, signal, 0, new a_2$1(handler), null);
                }
            }
            handler.icon.setImageResource(R.drawable.ic_fp_40px);
        }
    }
}
