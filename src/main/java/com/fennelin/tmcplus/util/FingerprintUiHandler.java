/*
 * Drives a fingerprint prompt's icon and hint text from FingerprintManagerCompat authentication
 * callbacks and reports outcomes to a Callback. Errors, failed attempts and help events show a
 * warning for 1600 ms before resetErrorTask restores the hint. Success shows a confirmation and
 * calls onSuccess 1300 ms later through SuccessTask. Failed and help events share the static
 * failedAttemptCount; the third one triggers onLockout and resets the count, and ResetAttemptsTask
 * repeats that check after an error.
 */
package com.fennelin.tmcplus.util;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

import javax.inject.Inject;

public final class FingerprintUiHandler extends FingerprintManagerCompat.AuthenticationCallback
{
    /**
     * Static, so the count carries across every handler instance until a lockout resets it.
     */
    public static int failedAttemptCount;

    private final TextView hintView;

    public final FingerprintManagerCompat fingerprintManager;

    public final ImageView icon;

    final Callback callback;

    /**
     * When true, errors skip the UI update and go straight to the callback.
     */
    public boolean selfCancelled;

    public CancellationSignal cancellationSignal;

    private FingerprintUiHandler(FingerprintManagerCompat fingerprintManager,
                                 ImageView icon,
                                 TextView hintDisplay,
                                 Callback callback)
    {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.hintView = hintDisplay;
        this.callback = callback;
    }

    public FingerprintUiHandler(FingerprintManagerCompat fingerprintManager,
                                ImageView icon,
                                TextView hintDisplay,
                                Callback callback, byte marker)
    {
        this(fingerprintManager, icon, hintDisplay, callback);
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence)
    {
        if (selfCancelled) {
            callback.onError(i);
        } else {
            // Code 5 shows no message, but the delayed lockout check and the callback still run.
            if (i != 5)
            { showError(charSequence); }

            //noinspection ResultOfMethodCallIgnored
            icon.postDelayed(new ResetAttemptsTask(this), 1600L);
            callback.onError(i);
        }
    }

    private void showError(CharSequence error)
    {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        hintView.setText(error);
        hintView.setTextColor(hintView.getResources().getColor(R.color.warning_color, null));
        // The pending reset is removed first, so a burst of errors keeps the warning until 1600 ms
        // after the latest one.
        hintView.removeCallbacks(resetErrorTask);
        hintView.postDelayed(resetErrorTask, 1600L);
    }

    @SuppressWarnings("all")
    Runnable resetErrorTask = new Runnable() {
        @Override
        public final void run()
        {
            hintView.setTextColor(hintView.getResources()
                        .getColor(R.color.hint_color, null));
            hintView.setText(hintView.getResources().getString(R.string.fingerprint_hint));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        //noinspection ResultOfMethodCallIgnored
        hintView.removeCallbacks(resetErrorTask);
        // The pending error reset was cancelled just above, so it cannot overwrite the success
        // state before SuccessTask fires.
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        hintView.setTextColor(hintView.getResources().getColor(R.color.success_color, null));
        hintView.setText(hintView.getResources().getString(R.string.fingerprint_success));
        //noinspection ResultOfMethodCallIgnored
        icon.postDelayed(new SuccessTask(this), 1300L);
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
        showError(charSequence);
        failedAttemptCount++;
        // Checked after the increment, so with the count starting at 0 the third failed or help
        // event calls onLockout and sets the count back to 0.
        if (failedAttemptCount > 2) {
            failedAttemptCount = 0;
            callback.onLockout();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        showError(this.icon.getResources().getString(R.string.fingerprint_not_recognized));
        failedAttemptCount++;
        if (failedAttemptCount > 2) {
            failedAttemptCount = 0;
            callback.onLockout();
        }
    }

    @SuppressWarnings("all")
    public final boolean isFingerprintAvailable() {
        if (this.fingerprintManager.isHardwareDetected()) {
            return this.fingerprintManager.hasEnrolledFingerprints();
        }
        return false;
    }

    public interface Callback {

        void onError(int i);

        void onSuccess();

        void onLockout();
    }

    /**
     * Wraps a FingerprintManagerCompat that Dagger supplies through the injected constructor.
     */
    public final static class ManagerHolder {
        public final FingerprintManagerCompat manager;

        @Inject
        public ManagerHolder(FingerprintManagerCompat fmgr) {
            this.manager = fmgr;
        }
    }

}
