/*
 * Hosts a CameraView, opens the chosen camera on a background task each time the fragment resumes,
 * closes it on pause, and relays capture events to a CaptureFragmentListener. When the open task
 * finishes, the flash button is shown only for cameras with torch mode, the display orientation is
 * computed and the preview starts. Switching sides closes the camera, flips the facing and opens
 * again. A capture the listener accepts stops the camera preview and plays a shutter sound.
 * setCaptureListener must run before onCreateView for the listener to configure the CameraView.
 */
package com.torbedor.idsmart.ui.camera;

import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.R;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.util.BaseAsyncTask.AsyncTaskListener;
import com.torbedor.idsmart.util.SoundEffectPlayer;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class CaptureFragment extends Fragment implements OnClickListener {
	static final String TAG = CaptureFragment.class.getSimpleName();
	public interface CaptureFragmentListener {
		
		/**
		 * 
		 * Callback being called for each captured object
		 * 
		 * @param obj captured object
		 * @return true to stop the preview
		 */
		public boolean onCepture(YuvImage frame, Object obj);
		/**
		 * Configure camera view to be used, modify its settings if needed
		 */
		public void onConfigureCameraView(CameraView preview);
		/**
		 * Callback being called when feature is detected
		 */
		public void onFeatureDetected(Feature feature);
		public void onHelp();
		public void onError(String message);
	}
	
	protected CameraView mPreview;
	protected View mBtnFlash;
	
	/**
	 * Overwritten from the arguments in onCreateView and toggled by the switch-sides button.
	 */
	private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private Camera mCamera;
	/**
	 * Pending or finished open task; closeCamera takes the camera from it, so it stays set until
	 * the camera is released.
	 */
	private OpenCameraTask mOpenCameraTask;
	private SoundEffectPlayer mPlayer;
	
	protected CaptureFragmentListener mListener;
	/**
	 * The return value tells CameraView whether to stop queuing frames. With no fragment listener
	 * doContinue stays true, so the first capture stops the preview and plays the sound; if the
	 * listener returns false, the preview keeps running with no sound.
	 */
	protected CameraView.OnCaptureListener mCaptureListener = new CameraView.OnCaptureListener() {
		@Override
		public boolean onObjectCapture(YuvImage frame, Object result) {
			boolean doContinue = true;
			if (mCamera != null) {
				if (mListener != null) {
					doContinue = mListener.onCepture(frame, result);
				}
				
				if (doContinue) {
					mCamera.stopPreview();			
					mPlayer.playEffect(SoundEffectPlayer.Effect.TAKE_PHOTO);
				}
			}
			
			return doContinue;
		}
		
		@Override
		public void onFeatureDetected(Feature feature) {
			if (mListener != null) {
				mListener.onFeatureDetected(feature);
			}
		}
	};
		
	private OnClickListener mOnSwithCameraClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing first waits for any open task and releases the current camera, since the
			// device must be free before the other one is opened.
			closeCamera();
			mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? 
					Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
			openCamera();
		}
	};
	
	/**
	 * Closes camera, freeing up all resources
	 */
	private void closeCamera() {
		if (mOpenCameraTask != null) {
			// Detaching the listener keeps onTaskFinished from starting a preview on a camera that
			// is about to be released; get() then blocks until the task ends, so a camera opened
			// in the background is still released.
			mOpenCameraTask.setTaskListener(null);
			try {
				mCamera = mOpenCameraTask.get();
				if (mCamera != null) {
					mPreview.stopPreview();
					mCamera.cancelAutoFocus();
					mCamera.release();
					mCamera = null;
				}
				mOpenCameraTask = null;
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			} catch (ExecutionException e) {						
				ThrowableExtension.printStackTrace(e);
			}
		}
	}
	
	/**
	 * Creates camera capture fragment instance
	 *  
	 * @param args - configuration (see {@link CameraArguments})
	 */
	public static CaptureFragment createInstance(Bundle args) {
		CaptureFragment id = new CaptureFragment();
		
		id.setArguments(args);
		
		return id;
	}
	
	private void openCamera() {
		int cameraId = CameraUtils.getCameraId(mCameraFacing);
		// -1 means no camera with the wanted facing exists, which is reported through onError.
		if (cameraId != -1) {
			mOpenCameraTask = new OpenCameraTask(cameraId);
			mOpenCameraTask.setTaskListener(new AsyncTaskListener() {
				
				@Override
				public void onTaskStarted(AsyncTask<?, ?, ?> task) {
					// nothing to do
				}
				
				@Override
				public void onTaskFinished(AsyncTask<?, ?, ?> task) {
					OpenCameraTask oc = (OpenCameraTask) task;
					mCamera = oc.getResult();
					// A null result means opening failed, and the task's own message is reported.
					if (mCamera == null) {
						if (mListener != null) {
							mListener.onError(oc.getErrorMessage());
						}
					} else {
						List<String> flashModes = mCamera.getParameters().getSupportedFlashModes();
						// getSupportedFlashModes returns null for a camera without flash, hence
						// the null check; the button starts unselected to match torch off.
						if (flashModes != null && flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
							mBtnFlash.setVisibility(View.VISIBLE);
							mBtnFlash.setSelected(false);
						} else {
							mBtnFlash.setVisibility(View.INVISIBLE);
						}

						int cameraId = oc.getCameraId();
						// Computed for this task's camera id and passed, with the camera's facing
						// from its CameraInfo, to the CameraView.
						int screenOrientation = 
								CameraUtils.calculateDisplayOrientation(CaptureFragment.this.getActivity(), cameraId);
						mPreview.startPreview(mCamera, oc.getCameraInfo().facing, screenOrientation);
					}
				}
			});
			
			mOpenCameraTask.execute();
		} else {
			if (mListener != null) {
				mListener.onError("Requsted camera do not exist on the device");
			}
		} 
	}
	
	public OnClickListener getOnSwithCameraClick() {
		return mOnSwithCameraClick;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnCameraHelp) {
			if (mListener != null) {
				mListener.onHelp();
			}
		} else if (id == R.id.flash) {
			if (mCamera != null) {
				Parameters p = mCamera.getParameters();
				boolean selected;
				// Toggles between torch and off, keeping the button's selected state in step with
				// the mode just set.
				if (p.getFlashMode().equals(Parameters.FLASH_MODE_TORCH)) {
					p.setFlashMode(Parameters.FLASH_MODE_OFF);
					selected = false;
				} else {
					p.setFlashMode(Parameters.FLASH_MODE_TORCH);
					selected = true;
				}
				mBtnFlash.setSelected(selected);
				mCamera.setParameters(p);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set sound stream type
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The volume control line above makes the hardware volume keys adjust the music stream
		// while this activity is in front.
		mPlayer = new SoundEffectPlayer(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_identity_capture,
				container, false);
		
		Bundle args = getArguments();
	
		// Arguments must be present, as createInstance provides; the facing defaults to back.
		mCameraFacing = args.getInt(CameraArguments.EXTRA_CAMERA_FACING,
				Camera.CameraInfo.CAMERA_FACING_BACK);
		
		ViewGroup preview = (ViewGroup) layout.findViewById(R.id.camera_preview);
		mPreview = new CameraView(getActivity());
		mPreview.setDrawFeedback(true);
		// The listener gets the view before the capture listener is attached and before it joins
		// the layout, so it can apply settings such as a detection performer.
		if (mListener != null) {
			mListener.onConfigureCameraView(mPreview);
		}
		mPreview.setOnCaptureListener(mCaptureListener);
		// Index 1 places the view after the container's first child, which must already exist.
		preview.addView(mPreview, 1);

		mBtnFlash = layout.findViewById(R.id.flash);
		mBtnFlash.setOnClickListener(this);
		layout.findViewById(R.id.btnCameraHelp).setOnClickListener(this);
		layout.findViewById(R.id.btnChangeSides).setOnClickListener(this.getOnSwithCameraClick());

		return layout;
	}
	
	// Mark: Lifecycle

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with openCamera in onResume, so the camera is held only between resume and pause.
		closeCamera();
	}

	@Override
	public void onResume() {		
		super.onResume();
		openCamera();
	}
	
	/**
	 * Set listener to be notified of capture process
	 */
	public void setCaptureListener(CaptureFragmentListener listener) {
		mListener = listener;
	}
}
