package com.torbedor.idsmart.scanner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torbedor.idsmart.R;

/**
 * Reads the launch extras into static fields, then starts the identity scanner story. Statics keep
 * their values across launches, so a launch without extras reuses the previous settings.
 */
public class DocumentScannerActivity extends FragmentActivity {
    static final String TAG = DocumentScannerActivity.class.getSimpleName();

    private ScannerStory mStory;
    public final static int SCANNER_TYPE_STANDARD = 1;
    public final static int SCANNER_TYPE_CLASSIFICATION = 2;
    public final static int SCANNER_TYPE_MACHINE_READABLE_ZONE = 3;
    public final static boolean ALERT_DIALOG_SHOW = true;
    public final static boolean ALERT_DIALOG_HIDDEN = false;

    /**
     * Static and public, so other classes see the last launch's choice.
     */
    public static int USER_STORY = SCANNER_TYPE_STANDARD;

    public static boolean DIALOG_SHOW = ALERT_DIALOG_HIDDEN;
    public static int DIALOG_TIMER;
    public static String DIALOG_TITLE;
    public static String DIALOG_MESSAGE;

    /**
     * -1 never shows the manual trigger, a positive value shows it after that many milliseconds,
     * and below -1 it is always visible. The default -2 means always visible.
     */
    public static int CAMERA_TRIGGER_TIMER = -2;
    public static boolean CAMERA_SWITCH;
    public static boolean CAMERA_HELP;


    /**
     * Key for intent extra which selects the scanner type
     */
    public static final String EXTRA_SCANNER_TYPE = TAG + ".scannerType";

    /**
     * <p>DYNAMIC</p>
     * <p>Key for intent extra which determine the visibility of the alert dialog</p>
     * <p>When is used, the value of interface state needs to be:</p>
     * <p>- ALERT_DIALOG_SHOW; param = true: allow to show a dialog if necessary </p>
     * <p>- ALERT_DIALOG_HIDDEN; param = false: alert dialog is hidden</p>
     */
    public static final String EXTRA_ALERT_DIALOG               = TAG + ".alertDialog";

    /**
     * <p>DYNAMIC</p>
     * <p>Key for intent extra which determine the time after disappears the alert dialog</p>
     * <p>If default value is needs to changed, use this method: putExtra(key,value)</p>
     */
    public static final String EXTRA_ALERT_DIALOG_SHOW_TIME     = TAG + ".alertDialogTime";

    /**
     * <p>DYNAMIC</p>
     * <p>Key for intent extra which determine the text's title inside the alert dialog</p>
     * <p>If default value is needs to changed, use this method: putExtra(key,value)</p>
     */
    public static final String EXTRA_ALERT_DIALOG_TITLE        = TAG + ".alertDialogTitle";

    /**
     * <p>DYNAMIC</p>
     * <p>Key for intent extra which determine the text's message inside the alert dialog</p>
     * <p>If default value is needs to changed, use this method: putExtra(key,value)</p>
     */
    public static final String EXTRA_ALERT_DIALOG_MESSAGE      = TAG + ".alertDialogMessage";

    /**
     * <p>STATIC</p>
     * <p>Key for intent extra which determine the visibility of the Switch FRONT-BACK</p>
     * <p>Valid values: true show the switch, false doesn't show the switch</p>
     */
    public static final String EXTRA_CAMERA_SWITCH_IS_VISIBLE   = TAG + ".cameraSwitchVisibilitie";

    /**
     * <p>STATIC</p>
     * <p>Key for intent extra which determine the visibility of the help text below the SwitchButton</p>
     */
    public static final String EXTRA_CAMERA_HELP_IS_VISIBLE     = TAG + ".cameraHelpVisibilitie";

    /**
     * <p>STATIC</p>
     * <p>Key for intent extra which determine the visibility of the Button to take a picture without wait for "BEST"</p>
     * <p>Valid values: <p>-1 Never show the button,</p>
     *                  <p>> 0 time in milliseconds to make the button VISIBLE,</p>
     *                  <p>< -1 The button is always visible</p>
     * <p>Default Value: -2</p>
     */
    public static final String EXTRA_CAMERA_TRIGGER             = TAG + ".cameraTriggerVisibilitie";

    @Override
    public void onBackPressed() {
        // The story may handle back itself; only when it declines does the activity close.
        if (!mStory.cancel())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            USER_STORY = extras.getInt(EXTRA_SCANNER_TYPE, SCANNER_TYPE_STANDARD);

            DIALOG_SHOW = extras.getBoolean(EXTRA_ALERT_DIALOG,ALERT_DIALOG_HIDDEN);

            // The dialog timer, title and message are read only when the dialog is enabled, so
            // otherwise they keep earlier values. Defaults are 5000 ms and the low-resolution
            // strings.
            if(DIALOG_SHOW) {
                DIALOG_TIMER = extras.getInt(EXTRA_ALERT_DIALOG_SHOW_TIME, 5000);
                DIALOG_TITLE = extras.getString(EXTRA_ALERT_DIALOG_TITLE, getString(R.string.action_required_low_resolution_title));
                DIALOG_MESSAGE = extras.getString(EXTRA_ALERT_DIALOG_MESSAGE, getString(R.string.action_required_low_resolution_message));
            }

            CAMERA_TRIGGER_TIMER = extras.getInt(EXTRA_CAMERA_TRIGGER, -2);

            CAMERA_HELP = extras.getBoolean(EXTRA_CAMERA_HELP_IS_VISIBLE, false);
            CAMERA_SWITCH = extras.getBoolean(EXTRA_CAMERA_SWITCH_IS_VISIBLE, false);
        }

        // The story gets the raw extras, which may be null.
        mStory = new IdentityScannerStory(this, extras);
        mStory.begin();
    }
}
