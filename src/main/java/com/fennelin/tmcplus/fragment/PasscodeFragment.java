/*
 * Drives a six-digit passcode screen in three modes set by the int argument: 0 picks a new code, 1
 * confirms it, 2 checks an existing one. A hidden text field feeds onTextChanged, which mirrors
 * each character into six pin boxes. On the sixth character it opens a confirm copy of itself on
 * the back stack, sends a register request, or sends a check request. A confirm mismatch runs a
 * pop-in animation, a 1.5 second delayed reset and a pop-out animation. When allowed, a
 * fingerprint dialog's success sends the decrypted stored passcode for checking.
 */
package com.fennelin.tmcplus.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.HomeActivity;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.analytics.ScreenTracker;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.network.RequestManager;
import com.fennelin.tmcplus.auth.PasscodeCheckCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util.AesStringCipher;
import com.fennelin.tmcplus.util.AppHelper;
import com.fennelin.tmcplus.util.KeyboardUtils;
import com.fennelin.tmcplus.util.LoadingIndicator;
import com.fennelin.tmcplus.view.NoSelectEditText;

import java.util.ArrayList;

import javax.inject.Inject;

public class PasscodeFragment extends BaseInputFragment implements TextWatcher, View.OnClickListener, FingerprintDialogFragment.FingerprintDialogListener {
	/**
	 * Tag given to the confirm instance that mode 0 swaps in from onTextChanged.
	 */
	public static final String TAG3 = "bb"; //verification fragment
	/**
	 * 0, 1 or 2 from the arguments; any other value matches no switch case, so the screen keeps
	 * its layout defaults and six characters trigger nothing.
	 */
	private int passcodeType;
	/**
	 * Code typed on the choose screen and carried in the arguments; only mode 1 compares against
	 * it.
	 */
	private String confirmPasscode;

	/**
	 * Both are filled by the injection at the start of onCreateView, so they are only usable from
	 * then on, as onActivityCreated and onResume use them.
	 */
	@Inject FingerprintDialogFragment fingerprintDialog;
	@Inject FingerprintManagerCompat fingerprintManager;

	private TextView topText;
	private TextView errorText;
	private TextView resetPasscodeText;
	private NoSelectEditText passcodeInput;
	private PasscodeListener listener;
	/**
	 * Every request task started here is appended and never removed in this class; getRunningTasks
	 * hands out this same list.
	 */
	private ArrayList<BackgroundTask<String, Integer, String>> resultList = new ArrayList<BackgroundTask<String, Integer, String>>();

	//creates new instance of verification screen, next passcode type is CONFIRM
	public static PasscodeFragment newInstance(int passcodeType, String newPasscode) {
		PasscodeFragment rf = new PasscodeFragment();
		Bundle args = new Bundle();
		rf.setArguments(args);
		// Both keys are always written here, which is exactly what onCreateView checks before
		// reading them.
		args.putInt("grapple.Key.Type", passcodeType);
		args.putString("grapple.Key.ConfirmPass", newPasscode);
		return rf;
	}
	
    public interface PasscodeListener {
        public void onPasscodeEntered(String accountJson);
        public void onResetPasscode();
    }

    /**
     * Index i shows the (i+1)th character typed.
     */
    private TextView[] pinViews = new TextView[6];

    @Override
    public void onFingerprintAuthenticated(){
		String token = AppInfoPrefs.getSecurePasscode(getContext()); // Stored token of the user
		boolean maxAttempt = AppInfoPrefs.isMaxAttemptReached(getContext()); // Too many unsuccessful attempts
		// Nothing is sent when no passcode is stored or the attempt limit is reached, so the
		// fingerprint success is then dropped without feedback.
		if(token != null){ // User has already gone through the setup process for passcode
			if(!maxAttempt){
				// The stored value is decrypted and checked like a typed code, but with the flag
				// true where the typed path in mode 2 passes false.
				String tempValue = AesStringCipher.decrypt(token); //Decrypt the encoded value
				//The user is free to re-authenticate
				resultList.add(RequestBuilder.checkPasscode(getActivity(), tempValue, true));
			}
		}
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // FLAG_NOT_TOUCHABLE applies to the whole activity window, so disabling blocks every touch
        // on the screen, not only the pin field.
        if (enabled) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
        return resultList;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	((BaseActivity) getActivity()).getComponent().inject(this);

    	// The injection just above must stay before onActivityCreated reads the fingerprint
    	// fields; a host activity without PasscodeListener makes creation fail.
    	if (getActivity() instanceof PasscodeListener) {
            this.listener = (PasscodeListener) getActivity();
        } else {
            throw new IllegalArgumentException("Activity must implement PasscodeListener");
        }
 
    	//Get the arguments the fragment was built with
    	Bundle args = getArguments();
    	// A fragment created any way other than newInstance lacks these keys and throws here.
    	if (args != null && args.containsKey("grapple.Key.ConfirmPass") && args.containsKey("grapple.Key.Type")) {
            this.passcodeType = args.getInt("grapple.Key.Type");
            this.confirmPasscode = args.getString("grapple.Key.ConfirmPass");
        } else {
            throw new IllegalArgumentException("PasscodeFragment must be build with newInstance(int, String)");
        }
    	
        View rootView = inflater.inflate(R.layout.fragment_passcode, null);
 
        topText = (TextView) rootView.findViewById(R.id.txt_Top);
        errorText = (TextView) rootView.findViewById(R.id.txt_Error);
        resetPasscodeText = (TextView) rootView.findViewById(R.id.txt_ResetPasscode);
 
        passcodeInput = (NoSelectEditText) rootView.findViewById(R.id.txt_Passcode);
        passcodeInput.setText("");
        // The fragment is its own watcher, so every change to the hidden field reaches
        // onTextChanged.
        passcodeInput.addTextChangedListener(this);
        passcodeInput.setEnabled(true);
        
        pinViews[0] = (TextView) rootView.findViewById(R.id.txt_pin1);
        pinViews[1] = (TextView) rootView.findViewById(R.id.txt_pin2);
        pinViews[2] = (TextView) rootView.findViewById(R.id.txt_pin3);
        pinViews[3] = (TextView) rootView.findViewById(R.id.txt_pin4);
        pinViews[4] = (TextView) rootView.findViewById(R.id.txt_pin5);
        pinViews[5] = (TextView) rootView.findViewById(R.id.txt_pin6);
 
        // Mode 1 preloads the mismatch message and mode 2 the incorrect-attempt message, both
        // hidden until shown; only mode 2 shows the reset link and wires its clicks.
        switch (passcodeType) {
            case 0: //Choose a new passcode
            	getActivity().setTitle(R.string.str_title_choose_passcode);
                topText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                resetPasscodeText.setVisibility(View.GONE);
                topText.setText(R.string.str_choose_a_six_digit_code);
                break;
 
            case 1: //Confirm the new passcode
            	getActivity().setTitle(R.string.str_title_confirm_passcode);
                LoadingIndicator.getInstance().speak(getString(R.string.str_title_confirm_passcode));
                topText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                resetPasscodeText.setVisibility(View.GONE);
                topText.setText(R.string.str_confirm_six_digit_code);
                errorText.setText(R.string.str_passcode_dont_match);
                break;
 
            case 2: //Enter the existing passcode
            	getActivity().setTitle(R.string.str_title_enter_passcode);
                topText.setVisibility(View.VISIBLE);
                topText.setText(R.string.str_enter_passcode);
                errorText.setVisibility(View.GONE);
                errorText.setText(R.string.txt_passcode_incorrect_attempt_left);
                resetPasscodeText.setVisibility(View.VISIBLE);
                resetPasscodeText.setOnClickListener(this);
                break;
        }
 
        AppHelper.hideProgressOnUiThread(getActivity());
        
        return rootView;
    }
    
    
	/**
	 * A request failed: the typed digits are cleared and input is allowed again.
	 */
	public void onRequestFailed() {
		clearPasscodeViews();
		setInputEnabled(true);
	}

	public final void clearPasscodeViews() {
        // Resets all six boxes to the normal background and blank text; clearing passcodeInput
        // re-enters onTextChanged with length 0, which resets lastLength to 0.
        for (int i = 0; i < 6; i++) {
            pinViews[i].setBackgroundResource(R.drawable.pin_new_background);
            pinViews[i].setText("");
            passcodeInput.setText("");
        }

	}

    /**
     * Length seen on the previous change; a smaller new length marks a deletion.
     */
    private int lastLength = 0;

    /**
     * Both are loaded on first use in the mismatch sequence and reused afterwards.
     */
    private Animation popInAnimation;
    private Animation popOutAnimation;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text decides the six-digit check, while the box mirroring below uses the
        // untrimmed length.
        String pass = s.toString().trim();

        int length = s.length();
        String character = (length > 0) ? Character.toString(s.charAt(length - 1)) : "";
        // Example: typing a third digit gives length 3 over lastLength 2, so case 3 shows it in
        // pinViews[2]; deleting back to length 2 clears pinViews[2] through case 2.
        boolean delete = length < lastLength;
        // On delete the pin after the new length is cleared, otherwise the last typed character is shown
        switch(length) {
            case 0: if (delete) pinViews[0].setText("");

                break;
            case 1: if (delete) {
                pinViews[1].setText("");
            } else {
                pinViews[0].setText(character);
            }
                break;
            case 2: if (delete) {
                pinViews[2].setText("");
            } else {
                pinViews[1].setText(character);
            }
                break;
            case 3: if (delete) {
                pinViews[3].setText("");
            } else {
                pinViews[2].setText(character);
            }
                break;
            case 4: if (delete) {
                pinViews[4].setText("");
            } else {
                pinViews[3].setText(character);
            }
                break;
            case 5: if (delete) {
                pinViews[5].setText("");
            } else {
                pinViews[4].setText(character);
            }
                break;
            case 6: pinViews[5].setText(character);
                break;
        }
        // Updated before the six-digit branch, which may clear the field and re-enter this method.
        lastLength = length;

        if (pass.length() == 6) {
            switch (passcodeType) {
            	
            case 0: //HANDLE RECEIPT OF INITIAL PASSCODE
                /*
                 * Replace the current fragment with the verification fragment and add it to the back stack
                 */
            	PasscodeFragment confirmFragment = PasscodeFragment.newInstance(1, pass);
            	// Clearing first re-enters this method with length 0 over lastLength 6, which
            	// counts as a delete, blanks pinViews[0] and resets lastLength before the
            	// replacement is committed.
            	passcodeInput.setText("");
            	FragmentTransaction ft = getFragmentManager().beginTransaction();
            	// The confirm fragment takes this fragment's container, and the back stack entry
            	// lets back return to the choose screen.
            	ft.replace(getId(), confirmFragment, TAG3).addToBackStack(null).commit();
                break;

            case 1: //VERIFICATION OF PASSCODE
                // confirmPasscode is the code passed in from mode 0; equals returns false when it
                // is null.
                if (pass.equals(this.confirmPasscode)) {
                	KeyboardUtils.toggleKeyboard(getActivity(), passcodeInput);
                	
                	ArrayList<BackgroundTask<String, Integer, String>> resultList = this.resultList;
                    FragmentActivity activity = getActivity();
                    RequestManager appManager = TmcPlusApplication.getInstance().appManager;
                    ServiceUrls.getInstance();
                    String registerPasscodeUrl = ServiceUrls.getRegisterPasscodeUrl();
                    String passcodeRequest = RequestBuilder.buildPasscodeRequest(pass).toString();
                    // The register body is built from the code, the result goes to
                    // PasscodeCheckCallback with the same code, and the task joins resultList.
                    PasscodeCheckCallback callback = new PasscodeCheckCallback(activity, pass);
                    resultList.add(appManager.sendRequest(activity, registerPasscodeUrl, passcodeRequest, callback));
                } else {
            		/*
            		 * Otherwise an error is just displayed letting the user know 
            		 */
            		errorText.setVisibility(View.VISIBLE);
            		
            		LoadingIndicator.getInstance().speak(getActivity().getString(R.string.ACCES_passcode_not_much));
            		
            		// Every box takes the error background until clearPasscodeViews in
            		// resetErrorRunnable restores the normal one.
            		for (int i = 0; i < 6; i++) {
                        pinViews[i].setBackgroundResource(R.drawable.pin_background_error);
                    }
            		
            		if (popInAnimation  == null) {
                		popInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);
                        popInAnimation.setAnimationListener(popInEndListener);
                	}
                	
                    // Removing any pending reset first keeps a single reset scheduled, and its 1.5
                    // second delay starts only when this pop-in ends.
                    errorText.removeCallbacks(resetErrorRunnable);
                    errorText.startAnimation(popInAnimation);

                    // Prevent the user from continuing to edit the passcode
                    passcodeInput.setEnabled(false);
            	}
                break;
                
            case 2: //LOGIN BEGIN VERIFICATION PASSCODE ENTERED BY USER
				com.flurry.android.FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_ENTER_PASS));
				ScreenTracker.trackPasscodeLoginScreen();
            	KeyboardUtils.toggleKeyboard(getActivity(), passcodeInput);
                // Typed codes are checked with the flag false, unlike the fingerprint path; the
                // task joins resultList.
                resultList.add(RequestBuilder.checkPasscode(getActivity(), pass, false));
                break;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

    /**
     * Second step of the mismatch sequence, run 1500 ms after pop-in ends: blanks the boxes,
     * starts the pop-out whose end hides errorText, and re-enables the field the mismatch
     * disabled.
     */
    private Runnable resetErrorRunnable = new Runnable() {
		@Override
		public void run() {
        	if(popOutAnimation == null) {
        		popOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_out);
                popOutAnimation.setAnimationListener(popOutEndListener);
        	}
        	clearPasscodeViews();
            errorText.startAnimation(popOutAnimation);
            // Allow the user to edit the passcode again
           	passcodeInput.setEnabled(true);
           	
           	// The keyboard toggle is skipped when the fragment no longer has an activity.
           	if(getActivity() != null){
           		KeyboardUtils.toggleKeyboard(getActivity(), passcodeInput);
           	}
		}    	
    };

    /**
     * Links pop-in to the delayed reset; onPause removes the posted runnable so it does not run
     * while paused.
     */
    private Animation.AnimationListener popInEndListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) { }
		
		@Override
		public void onAnimationRepeat(Animation animation) { }
		
		@Override
		public void onAnimationEnd(Animation animation) {
			
			errorText.postDelayed(resetErrorRunnable, 1500L); // Run the reset after a delay
		}
	};

    /**
     * errorText stays visible through the pop-out and is hidden only when it ends.
     */
    private Animation.AnimationListener popOutEndListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) { }
		
		@Override
		public void onAnimationRepeat(Animation animation) { }
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Hide the error view now that the popout animation has finished
	        errorText.setVisibility(View.GONE);
		}
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/**
		 * Fingerprint authentication managed here
		 * */
		boolean hasPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;

		boolean isFingerprintSupported;

		isFingerprintSupported = fingerprintManager.isHardwareDetected()
				&& fingerprintManager.hasEnrolledFingerprints();

		// The dialog needs the permission, hardware with an enrolled fingerprint, and every
		// condition in the inner if; the && chain stops early, so initCipher runs only after the
		// preference checks pass and a HomeActivity is attached.
		if(hasPermission && isFingerprintSupported){

				//if device pass code has been disabled or logoff has been called then do not begin listening
				if( AppInfoPrefs.isTouchIdWanted(getContext())
						&& AppInfoPrefs.isCardRegistered(getContext())
						&& getActivity() instanceof HomeActivity
						&& ((HomeActivity)getActivity()).initCipher() == true
						&& AppInfoPrefs.getSecurePasscode(getActivity()) != null
						&& !AppInfoPrefs.isMaxAttemptReached(getContext()) ){
					//If dialog is already up we will simply return
					if(fingerprintDialog.isAdded()){
						// A dialog that is already added ends here without the keyboard toggle at
						// the end of the method.
						return;
					}

					KeyboardUtils.toggleKeyboard(getActivity(), passcodeInput);

					// The callback is this fragment, whose onFingerprintAuthenticated is the
					// listener method, and the crypto object wraps the cipher that initCipher
					// prepared on the HomeActivity.
					fingerprintDialog.callback = this;
					fingerprintDialog.cryptoHolder = new FingerprintManagerCompat.CryptoObject(((HomeActivity)getActivity()).cipher);

					// Added through the child manager with state loss allowed; any exception from
					// the transaction is ignored and the method returns either way, skipping the
					// final toggle.
					try{
						FragmentTransaction t = getChildFragmentManager().beginTransaction();
						t.add(fingerprintDialog, null);
						t.commitAllowingStateLoss();
					}
					catch (Exception e){}
					return;
				}
		}
		// Fallback when no fingerprint dialog is shown: the keyboard is toggled for typed entry.
		KeyboardUtils.toggleKeyboard(getActivity(), passcodeInput);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		boolean isFingerprintSupported;

		isFingerprintSupported = fingerprintManager.isHardwareDetected()
				&& fingerprintManager.hasEnrolledFingerprints();

		// With fingerprints unavailable, a visible dialog stops listening.
		if(!isFingerprintSupported) {
			if(fingerprintDialog != null){
				//Only stop listening if dialog is visible
				if(fingerprintDialog.isVisible()){
					fingerprintDialog.stopListening(false);
				}
			}
		}

		// A visible dialog also stops when the attempt-limit flag in the AppInfo preferences is
		// set; without a context the check is skipped.
		if(fingerprintDialog != null){
			//Only stop listening if dialog is visible
			if(fingerprintDialog.isVisible()){
				Context context = getContext();

				// check if we have reached max attempts
				if(context == null){
					return;
				}
				SharedPreferences appInfoSettings = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
				boolean tooManyAttempts = appInfoSettings.getBoolean("grapple.Key.AppInfo.KEY_tooManyAttempts", false);

				if(tooManyAttempts){
					fingerprintDialog.stopListening(false);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// errorText is null if the view was never created; otherwise any pending reset is dropped
		// before pausing.
		if(errorText != null){
			errorText.removeCallbacks(resetErrorRunnable);
		}
	}

	@Override
	public void onClick(View v) {
		/*
		 * If the reset textview is clicked, call the listener function for reset, 
		 */
		switch (v.getId()) {
        // Only the reset link, set up in mode 2, routes clicks here; the activity's
        // onResetPasscode takes over.
        case R.id.txt_ResetPasscode:
        	listener.onResetPasscode();
        	break;
		}
	}
}
