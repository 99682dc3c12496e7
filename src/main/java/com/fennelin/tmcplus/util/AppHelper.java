/*
 * Static helpers shared across the app: string preferences, Wi-Fi IP formatting, reading saved
 * searches from a private file, date parsing, progress bar visibility, runtime permission requests
 * and dialogs, and lookups from ids or currency codes to string and drawable resources. Helpers
 * that take no Context reach the application context through TmcPlusApplication.getInstance(). The
 * progress helpers act only on BaseActivity instances, and the UI-thread variants post a Runnable
 * through runOnUiThread so they can be called from background threads. The static fragment field
 * is state shared with DialogRightButtonListener.
 */
package com.fennelin.tmcplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fennelin.tmcplus.R;
import com.fennelin.tmcplus.TmcPlusApplication;
import com.fennelin.tmcplus.activity.base.BaseActivity;
import com.fennelin.tmcplus.fragment.CustomDialogFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Little utility class used for common functions
 */
public final class AppHelper {
    /**
     * DialogRightButtonListener calls setDialogVisible on this field, so it must be set before
     * that button is clicked.
     */
    public static CustomDialogFragment fragment;

    /**
     * An absent key gives an empty string, not null.
     */
    public static String getStringPreference(final Context ctx, final String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, "");
    }

    /**
     * Null or empty values are dropped without notice, so this cannot clear a key
     * (removePreference does that); apply writes to disk asynchronously.
     */
    public static void savePreference(final String key, final String value) {
        if (value != null && value.length() > 0) {
            PreferenceManager.getDefaultSharedPreferences(TmcPlusApplication.getInstance().getApplicationContext()).edit().putString(key, value).apply();
        }
    }

    /**
     * Cuts everything from the last colon on and appends " GMT", so "10:30:45" becomes "10:30
     * GMT"; with no colon, lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String toGmtString(final String time) {
        int pos = time.lastIndexOf(":");
        return time.substring(0, pos) + " GMT";
    }

    public static String getIpAddress2() {
        final WifiManager wifiManager = (WifiManager) TmcPlusApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // WifiInfo gives the IPv4 address as an int with its bytes in little-endian order, which
        // formatIpAddress turns into dotted form; with no Wi-Fi connection the int is 0, shown as
        // 0.0.0.0.
        final int ipAddress = wifiInfo.getIpAddress();

        return Formatter.formatIpAddress(ipAddress);
    }

    public static List<String> readPreviousSearches() {
        List<String> previousSearches = new ArrayList<>();
        StringBuilder strContent = new StringBuilder("");
        try {
            FileInputStream fis = TmcPlusApplication.getInstance().openFileInput("previous_searches.txt");
            // The buffer size is taken once from available(); an empty file gives a zero-length
            // buffer, so the loop never reads. A missing file throws FileNotFoundException, which
            // is caught here and leaves both the content and the list empty.
            byte[] buffer = new byte[fis.available()];
            while (buffer.length > 0 && fis.read(buffer) != -1) {
            }
            strContent.append(new String(buffer));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // entries in the file are separated by the "searchKey:=" marker, each ending in a newline
        Scanner scanner = new Scanner(strContent.toString()).useDelimiter("searchKey:=");
        while (scanner.hasNext()) {
            // trim strips the newline that ends each entry.
            previousSearches.add(scanner.next().trim());
        }
        String text = "read " + Arrays.toString(previousSearches.toArray()) + " from file";
        return previousSearches;
    }

    public static Calendar parseDate(String date) {
        Date currentDate = null;
        // The pattern is a two-digit day, a two-digit month and a four-digit year separated by
        // slashes. SimpleDateFormat is lenient by default, so an out-of-range day rolls over into
        // the next month, and the resulting time is midnight in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            currentDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        return calendar;
    }

    // dialog fragment that shows a dialog set from outside
    public static final class ProgressDialogFragment extends DialogFragment {

        /**
         * getDialog returns this field, which stays null until a caller assigns it.
         */
        public Dialog staticDialog = null;

        @Override
        public final Dialog getDialog() {
            return staticDialog;
        }

    }

    /**
     * Does nothing for null, for an activity that is not a BaseActivity, or when getProgressBar
     * returns null.
     */
    public static void hideProgressBar(final FragmentActivity fragment) {
        if (fragment != null && fragment instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) fragment;
            final ProgressBar progressBar = activity.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first check guards against null, and the getString call further down is skipped when
     * fragment is null.
     */
    public static void showProgressBar(final FragmentActivity fragment) {
        if (fragment != null && fragment instanceof BaseActivity) {
            final BaseActivity activity = (BaseActivity) fragment;
            final ProgressBar progressBar = activity.getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (fragment != null) {
            // Runs for any non-null activity, even one that is not a BaseActivity, so the spinner
            // string is passed to LoadingIndicator even when no bar is shown.
            LoadingIndicator.getInstance().speak(fragment.getString(R.string.ACCES_spinner));
        }
    }

    public static void showProgressOnUiThread(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new HideProgressOnUiRunnable(activity));
        }
    }

    public static void hideProgressOnUiThread(final Activity activity) {
        if (activity != null) {
            // Views may only be changed on the UI thread, so the change is posted there; a null
            // activity posts nothing.
            activity.runOnUiThread(new HideProgressRunnable(activity));
        }
    }

    public static boolean hasPermission(final Context context, final String permissionRequested) {
        return ContextCompat.checkSelfPermission(context, permissionRequested) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * context must be an Activity, because it is cast both for the rationale check and for the
     * request.
     */
    public static void requestLocationPermissions(final Context context, final String[] permissionRequested) {
        boolean isToShowRationaleDialog = false;
        // Stops at the first permission that needs a rationale; if none does, all of them are
        // requested with request code 1, and the result arrives in the activity's
        // onRequestPermissionsResult.
        for (int i = 0; i < permissionRequested.length; i++) {
            isToShowRationaleDialog = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissionRequested[i]);
            if (isToShowRationaleDialog) {
                break;
            }
        }
        if (isToShowRationaleDialog) {
            String message = "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.";
            showAlertDialog(context, message, new AppSettingsClickListener(context));
        } else {
            ActivityCompat.requestPermissions((Activity) context, permissionRequested, 1);
        }
    }

    public static void showAlertDialog(final Context context, final String message, final DialogInterface.OnClickListener okAction) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The same listener is attached to OK and Cancel, so it receives both clicks and can tell
        // them apart only by the which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE).
        builder.setMessage(message).setPositiveButton("OK", okAction).setNegativeButton("Cancel", okAction).create().show();
    }

    /**
     * Only the listed ids set a title; any other id leaves the current title unchanged.
     */
    public static void setMenuTitle(Activity activity, int id) {
        switch (id) {
            case 2:
                activity.setTitle(R.string.str_menu_locate);
                break;
            case 3:
                activity.setTitle(R.string.str_menu_currency_converter);
                break;
            case 9:
                activity.setTitle(R.string.str_menu_card_pin);
                break;
            case 13:
                activity.setTitle(R.string.str_menu_contact_us);
                break;
            case 8:
                activity.setTitle(R.string.str_menu_faqs);
                break;
            case 12:
                activity.setTitle(R.string.str_menu_end_user_agreement);
                break;
            default:
                break;
        }
    }

    /**
     * Pin types other than 1, 2 and 3 give -1, which is not a drawable id, so callers must check
     * for it.
     */
    public static int getMapPinIcon(int pinType) {
        int iconResourceId = -1;
        switch (pinType) {
            case 2:
                iconResourceId = R.drawable.ic_mappin_cashmachine;
                break;

            case 1:
                iconResourceId = R.drawable.ic_mappin_cashpost;
                break;

            case 3:
                iconResourceId = R.drawable.ic_mappin_postoffice;
                break;
        }
        return iconResourceId;
    }

    /**
     * Unknown currency codes give 0, and a null code throws NullPointerException in the string
     * switch.
     */
    public static int getFlagResource(String code) {
        int resourceId = 0;
        switch (code) {
            case "EUR":
                resourceId = R.drawable.ic_flag_eu;
                break;
            case "CAD":
                resourceId = R.drawable.ic_flag_ca;
                break;
            case "GBP":
                resourceId = R.drawable.ic_flag_gb;
                break;
            case "USD":
                resourceId = R.drawable.ic_flag_us;
                break;
            case "CHF":
                resourceId = R.drawable.ic_flag_ch;
                break;
            case "TRY":
                resourceId = R.drawable.ic_flag_turkey;
                break;
            case "AUD":
                resourceId = R.drawable.ic_flag_au;
                break;
            case "NZD":
                resourceId = R.drawable.ic_flag_nz;
                break;
            case "ZAR":
                resourceId = R.drawable.ic_flag_za;
                break;
            case "HRK":
                resourceId = R.drawable.ic_flag_croatia;
                break;
            case "THB":
                resourceId = R.drawable.ic_flag_thailand;
                break;
            case "PLN":
                resourceId = R.drawable.ic_flag_poland;
                break;
            case "AED":
                resourceId = R.drawable.ic_flag_uae_old;
                break;
        }
        return resourceId;
    }

    /**
     * Reads the value first so that nothing is written when the key is absent; getString throws
     * ClassCastException if the stored value is not a string.
     */
    public static void removePreference(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(key, null);
        if (value != null) {
            prefs.edit().remove(key).apply();
        }
    }

    /**
     * Uses the application context, so this toast can be shown without an activity.
     */
    public static void showFindingLocationToast() {
        Toast.makeText(TmcPlusApplication.getInstance().getApplicationContext(), R.string.str_finding_location, Toast.LENGTH_LONG).show();
    }

    public static void showTopUpProblemToast() {
        Toast.makeText(TmcPlusApplication.getInstance().getApplicationContext(), R.string.str_topup_problem, Toast.LENGTH_SHORT).show();
    }

}
