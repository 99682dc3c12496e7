/*
 * Shows the fingerprint sign-in dialog and runs one authentication session through a
 * FingerprintUiHandler. onCreateView builds the handler from the injected authSession manager,
 * onResume starts authentication with a new CancellationSignal and cryptoHolder, and stopListening
 * cancels it. The handler reports back through this class's Callback methods: success notifies the
 * listener, hides the keyboard and dismisses the dialog; a lockout error stores a flag and
 * dismisses; onLockout dismisses after a delay. authSession and inputMethodManager must be
 * injected before the view is created, and callback must be set before a success arrives.
 */
package com.fennelin.tmcplus.fragment;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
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
public final class FingerprintDialogFragment extends DialogFragment implements
        FingerprintUiHandler.Callback {
	
    public interface FingerprintDialogListener {
    	
        void onFingerprintAuthenticated();
    }
    
    /**
     * Filled by FingerprintAuthDialogFragment_MembersInjector. These fields are package-visible so
     * that injector can write them directly.
     */
    @Inject 
    FingerprintUiHandler.ManagerHolder authSession; 
    @Inject 
    InputMethodManager inputMethodManager;
    
    /**
     * Set by the caller; onSuccess calls it without a null check.
     */
    FingerprintDialogListener callback;
    FingerprintManagerCompat.CryptoObject cryptoHolder;
    
    /**
     * Created in onCreateView; onResume and stopListening use it, so they depend on the view
     * existing.
     */
    private FingerprintUiHandler fingerprintAuthenticator;

    @Inject
    public FingerprintDialogFragment() { }

    @Override
    public final void onError(int errorCode) {
        // Only the lockout error code is acted on; every other error code is ignored here.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            // The flag is stored in preferences before the dialog is dismissed.
            AppInfoPrefs.setTooManyAttempts(getActivity(), true);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onSuccess() {
        // The listener is notified before the keyboard is hidden and the dialog dismissed.
        callback.onFingerprintAuthenticated();
        // getActivity() is null once the fragment is detached, so hiding the keyboard is skipped
        // then.
        if (getActivity() != null) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
        // dismissAllowingStateLoss does not throw if the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onLockout() {
        // The Handler uses the current thread's Looper. The runnable runs after 1000 ms and
        // dismisses the dialog.
        new Handler().postDelayed(new RestartAuthRunnable(this), 1000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the injected fields and the handler across configuration
        // changes.
        setRetainInstance(true);
        // normal dialog style with the Material light dialog theme
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.sign_in));
        // A touch outside the dialog does not close it, so only the cancel button or a callback
        // ends it.
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.fragment_dialog_fingerprint_auth, container, false);
        View cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        FingerprintUiHandler.ManagerHolder managerHolder = authSession; 
        ImageView icon = (ImageView) v.findViewById(R.id.fingerprint_icon); 
        TextView status = (TextView) v.findViewById(R.id.fingerprint_status); 
        fingerprintAuthenticator =
        		new FingerprintUiHandler(managerHolder.manager, icon, status, this,
        		(byte) 0);
        // The result is not used here; onResume calls isFingerprintAvailable again before it
        // starts authentication.
        fingerprintAuthenticator.isFingerprintAvailable();
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FingerprintUiHandler handler = fingerprintAuthenticator;
        FingerprintManagerCompat.CryptoObject holder = cryptoHolder;
        // A new CancellationSignal is made for each start because a cancelled signal stays
        // cancelled, and selfCancelled is cleared so errors from this session are reported.
        if (handler.isFingerprintAvailable()) {
            handler.cancellationSignal = new CancellationSignal();
            handler.selfCancelled = false;
            handler.fingerprintManager.authenticate(holder, 0, handler.cancellationSignal, handler, null);
            handler.icon.setImageResource(R.drawable.ic_fp_40px);
        }
    }

    /**
     * Stops the sensor: the running authentication is cancelled as the handler's own doing, so it
     * shows no error. With dismiss the dialog closes as well.
     */
    public final void stopListening(boolean dismiss) {
        FingerprintUiHandler handler = fingerprintAuthenticator;
        // A null signal means nothing is listening, so calling this again after a stop only
        // handles the dismiss flag.
        if (handler != null && handler.cancellationSignal != null) {
            handler.selfCancelled = true;
            handler.cancellationSignal.cancel();
            handler.cancellationSignal = null;
        }
        if (dismiss) {
            dismissAllowingStateLoss();
        }
    }
}
