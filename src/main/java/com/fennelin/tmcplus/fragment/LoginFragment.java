/*
 * Login screen that takes a 16-character card number and a date of birth, sends them as a login
 * request, and on a successful result stores the registration flags and swaps in MyCardsFragment.
 * The same screen handles passcode reset when built with newResetPasscodeInstance: it hides the
 * purchase link, relabels the button and sends the reset flag as "Y". Text watching on both inputs
 * decides whether the login button is enabled. The date comes from a DatePickerFragment whose
 * answer arrives in onDatePicked, and each request task goes into a list that getRunningTasks
 * hands out.
 */
package com.fennelin.tmcplus.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.ServiceUrls;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.WebViewActivity;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.activity.tmcselection.TMCSelectionActivity;
import com.fennelin.tmcplus.fragment.applycard.DatePickerFragment;
import com.fennelin.tmcplus.fragment.applycard.callbacks.RectListener;
import com.fennelin.tmcplus.fragment.base.BaseInputFragment;
import com.fennelin.tmcplus.network.RequestBuilder;
import com.fennelin.tmcplus.auth.RegisterCallback;
import com.fennelin.tmcplus.async.BackgroundTask;
import com.fennelin.tmcplus.util2.AppInfoPrefs;
import com.fennelin.tmcplus.util.CardNumberUtils;
import com.fennelin.tmcplus.view.SelectionEnabledEditText;
import com.analytics.tracking.EventTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class LoginFragment extends BaseInputFragment implements View.OnClickListener, TextWatcher, RectListener {

    public static final String TAG2 = "ao";

    /**
     * Package-private so CursorToEndListener can move this field's cursor to the end whenever the
     * selection changes.
     */
    SelectionEnabledEditText cardNumberInput;
    private EditText dateOfBirthInput;

    private Button loginButton;

    /**
     * onClick appends each login request task here, and getRunningTasks returns this same list.
     */
    private ArrayList<BackgroundTask<String, Integer, String>> pendingRequests = new ArrayList<BackgroundTask<String, Integer, String>>();

    /**
     * Set in onCreateView from the arguments. It chooses between the login and reset-passcode
     * forms of the screen, and between the "Y" and "N" flag sent with the request.
     */
    boolean resetPasscode = false;

    /**
     * Field-injected through the activity component at the start of onCreateView. It is read only
     * to check fingerprint hardware and enrolment after a successful login.
     */
    @Inject FingerprintManagerCompat injectedHelper;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * onCreateView checks only that the key is present, so the stored true value itself is never
     * read.
     */
    public static LoginFragment newResetPasscodeInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("grapple.Key.reset_passcode", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface LoginListener {
        void onLoggedIn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Injection runs first, so injectedHelper is set before any result arrives. The host activity
     * must be a BaseActivity or the cast fails. The login button starts disabled because both
     * inputs begin empty, and only onTextChanged turns it on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getActivityComponent().inject(this);

        View v = inflater.inflate(R.layout.fragment_login, container, false);
        Bundle args = getArguments();
        // Any arguments bundle that holds the reset key switches the screen to reset-passcode
        // mode. newInstance passes no arguments at all, so it always gives the plain login form.
        if (args != null) {
            if (args.containsKey("grapple.Key.reset_passcode")) {
                resetPasscode = true;
            }
        }

        cardNumberInput = (SelectionEnabledEditText) v.findViewById(R.id.txt_cardNumber);
        dateOfBirthInput = (EditText) v.findViewById(R.id.txt_dateOfBirth);
        // Clicking the date field opens the date picker, which is handled in onClick.
        dateOfBirthInput.setOnClickListener(this);

        // This fragment is the TextWatcher for both fields, so typing in either one re-runs the
        // enable check in onTextChanged.
        cardNumberInput.addTextChangedListener(this);
        cardNumberInput.setOnSelectionChangeListener(new CursorToEndListener(this));

        dateOfBirthInput.addTextChangedListener(this);

        TextView txtForgotDetails = (TextView) v.findViewById(R.id.txt_forgot_details);
        txtForgotDetails.setOnClickListener(this);

        loginButton = (Button) v.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setEnabled(false);

        TextView purchaseCardButton = (TextView) v.findViewById(R.id.btn_purchase_new_card);
        purchaseCardButton.setOnClickListener(this);

        // In reset mode the purchase link is hidden and the button gets the new-passcode label;
        // otherwise the txt_Top view is hidden.
        if (resetPasscode) {
            purchaseCardButton.setVisibility(View.GONE);
            loginButton.setText(R.string.str_choose_new_passcode);
        } else {
            v.findViewById(R.id.txt_Top).setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Turns the button and both fields on or off together. Enabling here switches the button on
     * without re-running the 16-character check.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
        cardNumberInput.setEnabled(enabled);
        dateOfBirthInput.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The card number is trimmed. The date field text is converted by
                // CardNumberUtils.longDateToSlashDate before RequestBuilder builds the body. The
                // returned task is kept in pendingRequests, and RegisterCallback receives the
                // response.
                String cardNumber = cardNumberInput.getText().toString().trim();
                String resetPasscodeFlag = "N";
                if (resetPasscode) resetPasscodeFlag = "Y";

                String dob = CardNumberUtils.longDateToSlashDate(dateOfBirthInput.getText().toString().trim());

                FragmentActivity fragmentActivity = getActivity();
                pendingRequests.add(TmcPlusApplication.getInstance().appManager.sendRequest(fragmentActivity, ServiceUrls.getInstance().getLoginFullUrl(),
                        RequestBuilder.build(dob, cardNumber, resetPasscodeFlag).toString(), new RegisterCallback(fragmentActivity)));

                break;
            // Logs a link-click event, then opens card selection and finishes the host activity,
            // so Back does not return to this login screen.
            case R.id.btn_purchase_new_card:
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("fre.event.linkClicks", 1);
                params.put("fre.content.linkName", "Purchase a new card");
                EventTracker.trackEvent("Login", params);
                startActivity(TMCSelectionActivity.newIntent(getActivity()));
                getActivity().finish();
                break;
            case R.id.txt_dateOfBirth: {
                // The picker's range runs from 110 years ago to 18 years ago, both counted from
                // the current moment.
                Calendar minCal = Calendar.getInstance();
                minCal.add(Calendar.YEAR, -110);
                long minDate = minCal.getTimeInMillis();

                Calendar maxCal = Calendar.getInstance();
                maxCal.add(Calendar.YEAR, -18);
                long maxDate = maxCal.getTimeInMillis();

                // The current field text is parsed back to milliseconds so the picker can open on
                // the date chosen before. The view id is passed in as the request code.
                long dobMillis = CardNumberUtils.parseLongDateToMillis(dateOfBirthInput.getText().toString());

                DatePickerFragment dialogFrag = DatePickerFragment
                        .newInstance(v.getId(), minDate, maxDate, true, dobMillis, false, this);
                // The dialog shows through the support fragment manager under
                // DatePickerFragment.TAG, and the picked date comes back through onDatePicked.
                dialogFrag.show(getActivity().getSupportFragmentManager(), DatePickerFragment.TAG);
            }
            break;
            case R.id.txt_forgot_details:
                // Logs an analytics event, then opens the forgot-details page in WebViewActivity
                // with a return URL, started for a result with request code 43.
                FlurryAgent.logEvent(getResources().getString(R.string.EVENT_flurry_FORGOT_DETAILS));
                String epHeadOfficeWebPageUrl = getActivity().getResources().getString(R.string.url_forgot_details);
                Intent webViewIntent = WebViewActivity.newIntentWithReturnUrl(getActivity(), epHeadOfficeWebPageUrl, "http://www.google.com");
                startActivityForResult(webViewIntent, 43);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 42 is handled here, and only when the result is RESULT_OK. A non-OK
        // result under 42 does nothing, and any other code goes to the superclass.
        switch (requestCode) {
            case 42:
                if (resultCode == Activity.RESULT_OK) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) getActivity();

                        // only ask if permission has been granted
                        boolean permitted = (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED);
                        // Fingerprint setup is offered only when the permission is granted, the
                        // hardware is present and at least one fingerprint is enrolled.
                        boolean hardwareDetected = injectedHelper.isHardwareDetected() && injectedHelper.hasEnrolledFingerprints();
                        if (permitted && hardwareDetected) {
                            activity.promptTouchIdSetup();
                        }
                    }

                    // This runs after the optional fingerprint prompt, whether or not it was
                    // shown. The card is marked registered and the passcode marked checked, then
                    // MyCardsFragment replaces content_frame using the "data" extra. The result
                    // intent must therefore carry extras with that key.
                    AppInfoPrefs.setCardRegistered(getActivity().getApplicationContext(), true);
                    AppInfoPrefs.setPasscodeChecked(getActivity().getApplicationContext(), true);
                    MyCardsFragment fragment = MyCardsFragment.newInstance(data.getExtras().getString("data"));
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "Grapple.MyCardsFragment").commit();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Setting each field to empty fires onTextChanged, which disables the login button again.
     */
    public void clearInputs() {
        dateOfBirthInput.setText("");
        cardNumberInput.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The card number needs exactly 16 characters, so 15 or 17 both leave the button disabled;
        // the date only needs to be non-empty. The check reads both fields rather than the changed
        // text s.
        if (cardNumberInput.getText().length() == 16 && dateOfBirthInput.getText().length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Returns the live pendingRequests list itself rather than a copy.
     */
    @Override
    public ArrayList<BackgroundTask<String, Integer, String>> getRunningTasks() {
        return pendingRequests;
    }

    /**
     * requestCode is not read. The calendar starts at the current moment, so the time of day is
     * kept but never shown. The month is zero-based, so day 5 with month 2 formats as "05 March"
     * in an English locale, followed by the four-digit year; the month name follows the device's
     * default locale.
     */
    @Override
    public void onDatePicked(int requestCode, int selectedYear, int selectedMonth, int selectedDay) {
        EditText edtText = dateOfBirthInput;

        // create new calendar
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, selectedDay);
        cal.set(Calendar.MONTH, selectedMonth);
        cal.set(Calendar.YEAR, selectedYear);
        Date choosenDate = new Date(cal.getTimeInMillis());

        edtText.setText(sdf.format(choosenDate));
    }
}
