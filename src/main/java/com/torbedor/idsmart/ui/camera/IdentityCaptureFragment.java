/*
 * Hosts the camera preview for identity capture and runs its overlay: a pulsing indicator, an info
 * dialog, and a shutter button. Static values on DocumentScannerActivity decide which buttons are
 * visible, whether the dialog appears, and when the shutter fades in. The dialog and the indicator
 * take turns: showing the dialog stops the indicator, and hiding it restarts the indicator. Timed
 * steps are posted on mHandler and all are removed in onDestroyView. The runnables and the stream
 * listener use views assigned in onCreateView, so they must not run before it.
 */
package com.torbedor.idsmart.ui.camera;

import android.content.pm.PackageManager;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.R;
import com.torbedor.idsmart.scanner.DocumentScannerActivity;

public class IdentityCaptureFragment extends CaptureFragment {

    private View mIndicator;
    private View mPulser;
    private View mDialogBox;
    private View mBtnChange;
    private View mBtnHelp;
    private TextView mInfoTitle;
    private TextView mInfoMessage;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * posted tasks run on that thread and can be cancelled together.
     */
    private Handler mHandler = new Handler();
    private View mBtnShuter;

    public IdentityCaptureFragment() {
    }

    public static IdentityCaptureFragment createInstance(Bundle args) {
        IdentityCaptureFragment fragment = new IdentityCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts from alpha 0 so the shutter fades in rather than popping up; onViewCreated schedules
     * it according to CAMERA_TRIGGER_TIMER.
     */
    private Runnable mShowShuterTask = new Runnable() {
        @Override
        public void run() {
            mBtnShuter.setAlpha(0);
            mBtnShuter.setVisibility(View.VISIBLE);
            mBtnShuter.animate().alpha(1);
        }
    };

    private Runnable mShowDialogTask = new Runnable() {
        @Override
        public void run() {
            // The flag is checked again at run time, so clearing DIALOG_SHOW during the 2 s delay
            // stops the dialog from appearing.
            if (DocumentScannerActivity.DIALOG_SHOW) {
                startAnimationDialogBox(mDialogBox);
            }


        }
    };


    private Runnable mHideDialogTask = new Runnable() {
        @Override
        public void run() {
            // A dialog that is already hidden gets no scale-down, which would otherwise restart
            // the indicator a second time.
            if (mDialogBox.isShown()) {
                startAnimationDialogBoxDown(mDialogBox);
            }
        }
    };

    /**
     * Perform actions upon incoming stream state.
     */
    private CameraView.OnStreamActionListener mOnStreamActionListener = new CameraView.OnStreamActionListener() {

        @Override
        public void onLowRes() {
            // Show dialog that we need high resolution camera
            mInfoTitle.setText(getString(R.string.action_required_low_resolution_title));
            mInfoMessage.setText(R.string.action_required_low_resolution_message);
            // DIALOG_TIMER is static, so this 5 s auto-hide delay also applies to any dialog shown
            // later; it is read when the show animation ends.
            DocumentScannerActivity.DIALOG_TIMER = 5000;
            // Only when the dialog is hidden: queued show and hide tasks are cancelled so the
            // intro dialog cannot replace this message and an old hide cannot close it early.
            if (mDialogBox.isShown() == false) {
                mHandler.removeCallbacks(mShowDialogTask);
                mHandler.removeCallbacks(mHideDialogTask);
                startAnimationDialogBox(mDialogBox);
            }

        }
    } ;

    /**
     * Fades and scales the dialog in over 450 ms. At animation start it stops the indicator so the
     * two never show together, and at the end it schedules mHideDialogTask after DIALOG_TIMER ms.
     */
    private void startAnimationDialogBox(final View view){
        Animation scaleAnmotionAdditional = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.dialog_scale_up);

        final AlphaAnimation alphaAnimationAdditional = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimationAdditional.setDuration(450);
        alphaAnimationAdditional.setFillEnabled(true);
        alphaAnimationAdditional.setFillBefore(false);
        // Fill-after holds full opacity once the fade finishes; without it the view would snap
        // back to its pre-animation look.
        alphaAnimationAdditional.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimationAdditional);
        animationSet.addAnimation(scaleAnmotionAdditional);

        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                stopIndicator();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postDelayed(mHideDialogTask, DocumentScannerActivity.DIALOG_TIMER);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Reverses startAnimationDialogBox with no fill-after. At the end the view is made INVISIBLE
     * and the pulsing indicator restarts.
     */
    private void startAnimationDialogBoxDown(final View view){
        Animation scaleAnmotionAdditional = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.dialog_scale_down);

        final AlphaAnimation alphaAnimationAdditional = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationAdditional.setDuration(450);
        alphaAnimationAdditional.setFillEnabled(true);
        alphaAnimationAdditional.setFillBefore(false);
        alphaAnimationAdditional.setFillAfter(false);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimationAdditional);
        animationSet.addAnimation(scaleAnmotionAdditional);

        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                startIndicator();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }



    /**
     * Builds an endlessly repeating pulse on mPulser: a 1 s fade from opaque to clear combined
     * with the pulsing_ring animation set to repeat. It also forces the dialog hidden and the
     * indicator visible, because it runs both at view creation and after the dialog closes.
     */
    private void startIndicator(){
        Animation scale_out_animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.pulsing_ring);
        scale_out_animation.setRepeatCount(Animation.INFINITE);

        final AlphaAnimation alphaAnimationBg = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationBg.setDuration(1000);
        alphaAnimationBg.setFillEnabled(false);
        alphaAnimationBg.setFillBefore(false);
        alphaAnimationBg.setFillAfter(false);
        alphaAnimationBg.setRepeatCount(Animation.INFINITE);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimationBg);
        animationSet.addAnimation(scale_out_animation);

        mDialogBox.setVisibility(View.INVISIBLE);
        mIndicator.setVisibility(View.VISIBLE);
        mPulser.startAnimation(animationSet);
    }

    /**
     * Clears the animations on both views, but only mIndicator is made invisible.
     */
    private void stopIndicator(){

        mPulser.clearAnimation();
        mIndicator.clearAnimation();

        mIndicator.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnShuter) {
            // The current preview frame is passed with null as the second argument; with no
            // listener the click only reads the frame.
            YuvImage previewFrame = mPreview.getPreviewFrame();
            if (mCaptureListener != null){
                mCaptureListener.onObjectCapture(previewFrame, null);
            }
        } else if (id == R.id.alert_view) {
            // Tapping the dialog closes it at once; the pending auto-hide is removed so it cannot
            // start a second hide animation while this one runs.
            mHandler.removeCallbacks(mHideDialogTask);
            startAnimationDialogBoxDown(mDialogBox);
        } else {
            // Clicks on views other than the shutter and the dialog, such as flash and help, fall
            // through to CaptureFragment.
            super.onClick(v);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_identity_capture, container, false);
        mIndicator = rootView.findViewById(R.id.indicator);
        mPulser = rootView.findViewById(R.id.animator2);

        mDialogBox = rootView.findViewById(R.id.alert_view);
        mInfoTitle = (TextView) rootView.findViewById(R.id.dialog_title);
        mInfoMessage = (TextView) rootView.findViewById(R.id.dialog_message);

        ViewGroup cameraPreview = (ViewGroup) rootView.findViewById(R.id.camera_preview);

        // mListener can configure the new view before the capture and stream listeners are
        // attached; it is inserted at child index 1 of the camera_preview container.
        mPreview = new CameraView(getActivity());
        mPreview.setDrawFeedback(true);
        if (mListener != null) {
            mListener.onConfigureCameraView(mPreview);
        }
        mPreview.setOnCaptureListener(mCaptureListener);
        mPreview.setOnStreamActionListener(mOnStreamActionListener);
        cameraPreview.addView(mPreview, 1);

        mBtnFlash = rootView.findViewById(R.id.flash);
        mBtnFlash.setOnClickListener(this);

        mBtnChange = rootView.findViewById(R.id.btnChangeSides);
        mBtnChange.setOnClickListener(this);

        mBtnHelp = rootView.findViewById(R.id.btnCameraHelp);
        mBtnHelp.setOnClickListener(this);

        // Static flags set the visibility of the switch and help buttons; INVISIBLE keeps their
        // layout space so the other controls do not shift.
        if (DocumentScannerActivity.CAMERA_SWITCH){
            mBtnChange.setVisibility(View.VISIBLE);
        } else {
            mBtnChange.setVisibility(View.INVISIBLE);
        }

        if (DocumentScannerActivity.CAMERA_HELP){

            mBtnHelp.setVisibility(View.VISIBLE);
        } else {
            mBtnHelp.setVisibility(View.INVISIBLE);
        }

        if (!IDSmart.getInstance().getConfiguration().idSmrtLogoShow) {
            rootView.findViewById(R.id.logo).setVisibility(View.INVISIBLE);
        }


        mBtnShuter = rootView.findViewById(R.id.btnShuter);
        mBtnShuter.setOnClickListener(this);

        rootView.findViewById(R.id.btnCameraHelp)
                .setOnClickListener(this);
        // Replaces the listener set on this button above, so a tap on change-sides goes to the
        // handler from getOnSwithCameraClick, not to onClick.
        rootView.findViewById(R.id.btnChangeSides)
                .setOnClickListener(getOnSwithCameraClick());

        // Outside release mode the label reads "Version: name(code)"; if the package lookup fails,
        // the label keeps its layout defaults.
        if (!IDSmart.getInstance().getConfiguration().idSmrtReleaseMode) {

            try {
                String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;

                ((TextView) rootView.findViewById(R.id.version)).setText("Version: " + version + "(" + versionCode + ")");
                ((TextView) rootView.findViewById(R.id.version)).setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // Pulsing starts right away and keeps running until the first dialog appears.
        startIndicator();

        // Only the text is set here; the dialog itself is shown later by mShowDialogTask.
        if (DocumentScannerActivity.DIALOG_SHOW) {

            mInfoTitle.setText(DocumentScannerActivity.DIALOG_TITLE);
            mInfoMessage.setText(DocumentScannerActivity.DIALOG_MESSAGE);
        }

        rootView.findViewById(R.id.alert_view).setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every task posted on mHandler so that none runs against views of the destroyed
        // layout.
        stopIndicator();

        mHandler.removeCallbacks(mShowShuterTask);
        mHandler.removeCallbacks(mShowDialogTask);
        mHandler.removeCallbacks(mHideDialogTask);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shuter behavior: -2 shows the shutter automatically, -1 keeps it hidden
        if (DocumentScannerActivity.CAMERA_TRIGGER_TIMER == -2){
            // -2 shows the shutter after 5 s, except for the MRZ scanner; any other non-negative
            // value is the delay in ms.
            if (DocumentScannerActivity.USER_STORY != DocumentScannerActivity.SCANNER_TYPE_MACHINE_READABLE_ZONE){
                mHandler.postDelayed(mShowShuterTask, 5 * 1000L);
            }
        } else if (DocumentScannerActivity.CAMERA_TRIGGER_TIMER != -1){
            mHandler.postDelayed(mShowShuterTask, DocumentScannerActivity.CAMERA_TRIGGER_TIMER);
        }

        // Init dialog
        if (DocumentScannerActivity.DIALOG_SHOW) {
            // The intro dialog appears 2 s after view creation; after its show animation it hides
            // itself DIALOG_TIMER ms later unless the user taps it first.
            mHandler.postDelayed(mShowDialogTask, 2 * 1000L);
        }
    }

}
