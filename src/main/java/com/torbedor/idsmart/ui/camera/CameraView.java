/*
 * Stacks a camera preview texture, an overlay that draws detected features and a focus indicator,
 * and drives an android.hardware.Camera through them. The public startPreview binds a camera and
 * either configures it at once or waits until the texture becomes available. The private
 * startPreview then picks a preview size, configures the overlay and gives the detection performer
 * its frame buffer. Frames cycle through that one callback buffer: the camera fills it, the
 * preview callback notifies the performer, and the performer's listener queues the buffer again,
 * or leaves it out when a capture asks to stop, which halts frame delivery. Tap-to-focus turns
 * touch points into camera focus areas.
 */
package com.torbedor.idsmart.ui.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;
import android.view.View;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.performer.DetectionPerformer;
import com.torbedor.idsmart.performer.DetectionPerformerListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 High level pseudo algorithm of preview:
 	size = optimal preview size for the view dimensions
 	if (texture available)
 		setPreviewTexture, setPreviewParams and start detection
 	else
 		defer operations until the texture becomes available
*/

public class CameraView extends FrameLayout {
	static final String TAG = CameraView.class.getSimpleName();
	 
	/**
	 * Returning true from onObjectCapture keeps the frame buffer from being queued again, so no
	 * further preview frames reach the detector.
	 */
	public interface OnCaptureListener {
		boolean onObjectCapture(YuvImage frame, Object result);
		void onFeatureDetected(Feature feature);
		
	}
	
	public interface OnStreamActionListener {
		void onLowRes();
	}
	
	/**
	 * Overlay view that passes preview geometry and detected features to a LocatorsRenderer and
	 * lets it paint on each draw.
	 */
	private static class FeaturesView extends View {
		private final LocatorsRenderer mInfoLocatorView;

		public FeaturesView(Context context) {
			super(context);
			mInfoLocatorView = new LocatorsRenderer(this);
		}

		/**
		 * Must receive the same size and rotation the camera uses so feature coordinates from the
		 * frame line up with the view; the private startPreview calls it with the chosen preview
		 * size.
		 */
		public void configureRenderer(Size size, int rotation, boolean frontFacing) {
			mInfoLocatorView.setPreviewDetails(size.width, size.height,
					rotation, frontFacing);
		}

		public void drawFeature(Feature feature) {
			mInfoLocatorView.addDetectedObject(feature);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			mInfoLocatorView.draw(canvas);
		}
	}
	
	private TextureView mPreviewLayer;
	private FeaturesView mFeaturesLayer;
	private FocusIndicator mFocusIndicator;
	
	/**
	 * Null until the public startPreview runs; held weakly, so the camera read from it can be null
	 * and is checked after get() before most uses.
	 */
	private WeakReference<Camera> mCameraRef;
	
	private DetectionPerformer mDetectionPerformer;

	/**
	 * A Camera.CameraInfo facing constant, passed to the renderer only as a front-facing flag.
	 */
	private int mCameraFacing;
	
	/**
	 * The same degrees go to setDisplayOrientation and to the renderer, so the preview and the
	 * overlay rotate together.
	 */
	private int mPreviewOrientaton = 0;
	private OnCaptureListener mCaptureListener;
	private OnStreamActionListener mOnStreamActionListener;
	private boolean mDrawFeedback = true;
	/**
	 * Features of the current frame: cleared when a frame finishes processing and appended to as
	 * each feature arrives; getDetectedFeatures returns this same list object.
	 */
	private List<Feature> mFeatures = new ArrayList<Feature>();

	public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		commonConstrut(context);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonConstrut(context);
	}

	public CameraView(Context context) {
		super(context);
		commonConstrut(context);
	}

	/**
	 * Child order sets drawing order, with the preview at the bottom, the feature overlay above it
	 * and the focus indicator on top. Alpha starts at 0 and the public startPreview fades it in,
	 * so nothing shows before a camera is bound.
	 */
	private void commonConstrut(Context context) {
		mPreviewLayer = new TextureView(context);
		addView(mPreviewLayer);
		mFeaturesLayer = new FeaturesView(context);
		addView(mFeaturesLayer);
		mFocusIndicator = new FocusIndicator(context);
		addView(mFocusIndicator);
		setAlpha(0f);
	}
	
	/**
	 * Maps a view point into the camera focus space, where -1000..1000 spans the view on each
	 * axis, and builds a square of half-size 300 around it, clipped to that range. Example: in a
	 * 1000x2000 view, a touch at (750, 500) gives rx = 500, ry = -500 and the rect (200, -800,
	 * 800, -200); a touch at (0, 0) gives (-1000, -1000), clipped to (-1000, -1000, -700, -700).
	 * Expects a laid-out view with nonzero size.
	 */
	private Area constructFocusAreaAtPoint(int px, int py) {
		int width = getWidth();
		int height = getHeight();
		Point center = new Point(width / 2, height / 2);
		int xComp = px - center.x;
		int yComp = py - center.y;
		final int AREA_DIM = 300;
		// from -1000 to 1000
		int rx = Math.round(xComp * (2000.0f / width));
		int ry = Math.round(yComp * (2000.0f / height));
		
		int tlX = ((rx - AREA_DIM) >= -1000) ? (rx - AREA_DIM) : -1000;
		int tlY = ((ry - AREA_DIM) >= -1000) ? (ry - AREA_DIM) : -1000;
		int brX = ((rx + AREA_DIM) <= 1000) ? (rx + AREA_DIM) : 1000;
        int brY =  ((ry + AREA_DIM) <= 1000) ? (ry + AREA_DIM) : 1000;
        
        // Weight 500 lies in the API's 1..1000 range; doFocusAtPoint passes this as the only area.
        return new Camera.Area(new Rect(tlX, tlY, brX, brY), 500);
	}
	
	/**
	 * Focus camera on the point. Displays "Not focused" indicator
	 * if the camera has no focus areas
	 */
	private void doFocusAtPoint(int px, int py) {
		// Any later failure, including a camera already dropped from the weak reference, ends the
		// attempt silently through the outer catch.
		if (mCameraRef == null) return;
		try {
			Camera camera = mCameraRef.get();
			Camera.Parameters params = camera.getParameters();

			// Without focus-area support the indicator shows failure, but the mode and autofocus
			// steps below still run and then set it to FOCUSING.
			if (params.getMaxNumFocusAreas() == 0) {
				mFocusIndicator.updateState(FocusIndicator.State.FOCUS_FAIL);
			} else {
				Area area = constructFocusAreaAtPoint(px, py);
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				areas.add(area);
				params.setFocusAreas(areas);
				// Each setParameters call is wrapped on its own, so a rejected area or mode does
				// not stop the autofocus call.
				try {
					camera.setParameters(params);
				} catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
				}
			}
			
			// Before Lollipop the code prefers macro mode. From Lollipop on it prefers auto and
			// falls back to macro. The focus mode is set only when it actually changes.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
				if (!params.getFocusMode().equals(Parameters.FOCUS_MODE_MACRO) 
					&& params.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_MACRO)) {
					params.setFocusMode(Parameters.FOCUS_MODE_MACRO);
					
					try {
						camera.setParameters(params);
					} catch (Exception e) {
						ThrowableExtension.printStackTrace(e);
					}
				}
			} else {
				if (!params.getFocusMode().equals(Parameters.FOCUS_MODE_AUTO)) {
					List<String> supported = params.getSupportedFocusModes();
					if (supported.contains(Parameters.FOCUS_MODE_AUTO)) {
						params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
						try {
							camera.setParameters(params);
						} catch (Exception e) {
							ThrowableExtension.printStackTrace(e);
						}
					} else if (supported.contains(Parameters.FOCUS_MODE_MACRO)) {
						params.setFocusMode(Parameters.FOCUS_MODE_MACRO);
						try {
							camera.setParameters(params);
						} catch (Exception e) {
							ThrowableExtension.printStackTrace(e);
						}
					}
				}
			}
			try {
				// FOCUSING is set before autoFocus so that mFocusCallback, which ignores results
				// while IDLE, can replace it with success or failure.
				mFocusIndicator.updateState(FocusIndicator.State.FOCUSING);
				camera.autoFocus(mFocusCallback);
			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
			}
		} catch (Exception e) {
		}
	}
	
	private void startDetection() {
		// Attaches mDetectionListener, through which the performer hands the frame buffer back and
		// reports features, before starting it.
		if (mDetectionPerformer != null) {
			mDetectionPerformer.setDetectionPerformerListener(mDetectionListener);
			mDetectionPerformer.start();			
		}		
	}
	
	private void startPreview() {
	    // Requires mCameraRef to be set and the preview texture already attached. Parameters are
	    // applied before the preview starts, and the performer's buffer is queued first because,
	    // with setPreviewCallbackWithBuffer, the camera only delivers frames into queued buffers.
	    Camera camera = mCameraRef.get();
	    
	    if (camera == null) return;
	
		Camera.Parameters parameters = camera.getParameters();
		
		// Chosen from the supported sizes for the view's current width and height; that one size
		// goes to the camera, the overlay and the performer.
		Size size = CameraUtils.getOptimalPreviewSize(
				parameters.getSupportedPreviewSizes(), getWidth(),
				getHeight());
		
		parameters.setPreviewSize(size.width, size.height);
		mFeaturesLayer.configureRenderer(size, mPreviewOrientaton,
				mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
		try {
			camera.setParameters(parameters);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	
		camera.setDisplayOrientation(mPreviewOrientaton);
		camera.setPreviewCallbackWithBuffer(mPreviewCallback);
		
		if (mDetectionPerformer != null) {
			// onSurfaceChanged runs before getFrameBuffer, and the buffer then returned is the one
			// the camera fills and the preview callback matches by reference.
			int format = parameters.getPreviewFormat();
			mDetectionPerformer.onSurfaceChanged(size, format);
			byte[] frameBuffer = mDetectionPerformer.getFrameBuffer();
			camera.addCallbackBuffer(frameBuffer);
		}
		camera.startPreview();
		
		// switch to continuous auto focus if supported
		if (parameters.getSupportedFocusModes()
				.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}

		startDetection();
	}
	
	private void stopDetection() {
		if (mDetectionPerformer != null) {
			mDetectionPerformer.setDetectionPerformerListener(null);
			mDetectionPerformer.stop();
		}
	}
	
	public List<Feature> getDetectedFeatures() {
		return mFeatures;
	}
	
	/**
	 * Returns Focus State
	 */
	public FocusIndicator.State getFocusState() {
		return mFocusIndicator.getState();
	}
	
	public YuvImage getPreviewFrame() {		
		// Wraps the performer's current frame buffer; requires a detection performer to have been
		// set.
		return new YuvImage(
				mDetectionPerformer.getFrameBuffer(), 
				mDetectionPerformer.getFrameBufferFormat(),
				mDetectionPerformer.getFrameWidth(),
				mDetectionPerformer.getFrameHeight(), 
				null
		);
		
		
	}
	
	public boolean isSurfaceTextureAvailable() {
		return mPreviewLayer.isAvailable();
	}
	
	public void moveFocusIndicator(int x, int y) {
		mFocusIndicator.moveTo(x, y);
	}
	
	/**
	 * Set Detection Performer to be configured with next
	 * {@link #startPreview(Camera, int, int)} call
	 */
	public void setDetectionPerformer(
			DetectionPerformer pDetectionPerformer) {
		mDetectionPerformer = pDetectionPerformer;
	}
	
	/**
	 * Tell if required to display object outlines on captured preview
	 */
	public void setDrawFeedback(boolean displayFeedback) {
		mDrawFeedback = displayFeedback;
	}
	
	/**
	 * Set capture listener
	 */
	public void setOnCaptureListener(OnCaptureListener listener) {
		mCaptureListener = listener;
	}
	
	/**
	 * Set stream action listener
	 */
	public void setOnStreamActionListener(OnStreamActionListener lister) {
		mOnStreamActionListener = lister;
	}
	
	/**
	 * Sets camera for preview and starts preview right 
	 * away if surface is available 
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void startPreview(Camera camera, int cameraFacing, int orientation) {
		mCameraRef = new WeakReference<Camera>(camera);
		mCameraFacing = cameraFacing;
		mPreviewOrientaton = orientation;
		
		Camera.Parameters params = camera.getParameters();
		// The touch listener is installed only if the camera supports macro focus; otherwise
		// touches on this view do nothing.
		setOnTouchListener(params.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_MACRO) ? mOnTouchListener : null);		
		
		// set initial parameters right only if ready
		if (mPreviewLayer.isAvailable()) {
			try {
				camera.setPreviewTexture(mPreviewLayer.getSurfaceTexture());
				startPreview();
			} catch (IOException e) {
			}
		} else {
			// wait until layer will become available
			mPreviewLayer.setSurfaceTextureListener(new SurfaceTextureListener() {
				
				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture surface) {
					// nothing to do here
				}
				
				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
					// nothing to do here
				}
				
				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
					// Returning true lets the TextureView release the surface texture itself.
					return true;
				}
				
				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
					try {
						Camera camera = mCameraRef.get();
						if (camera != null) {
							camera.setPreviewTexture(mPreviewLayer.getSurfaceTexture());
							startPreview();
						}
					} catch (IOException e) {
					}
				}
			});
		}
		// Fades in from the zero alpha set at construction, whether or not the preview has started
		// yet.
		animate().setDuration(500).alpha(1);
	}
	
	/**
	 * Stops running preview and detection, ignoring preview stop failures
	 */
	public void stopPreview() {		
		if (mCameraRef == null)
			return;
		Camera camera = mCameraRef.get();
		if (camera == null) return;
		
		// Detection stops first and its listener is detached, so no buffer is queued back to a
		// camera that is stopping.
		stopDetection();
		
		try {
			camera.stopPreview();
		} catch (RuntimeException e) {
		}
	}
	
	/**
	 * Update focus indicator state
	 * 
	 * @param state Focus indicator state
	 */
	public void updateFocusIndicatorState(FocusIndicator.State state) {
		mFocusIndicator.updateState(state);
	}
	
	// Mark: Listeners
	
	private DetectionPerformerListener mDetectionListener = new DetectionPerformerListener() {
		
		@Override
		public void onFrameProccesed(DetectionPerformer performer) {
			if (mCameraRef == null) return;
			
			// A frame processed without a capture: features are reset for the next frame and the
			// buffer is queued again so the camera keeps delivering frames.
			mFeatures.clear();
			Camera c = mCameraRef.get();
			if (c != null) {
				byte[] frameBuffer = performer.getFrameBuffer();
				c.addCallbackBuffer(frameBuffer);
			}		
		}
		
		@Override
		public void onDetectionFinished(DetectionPerformer performer, Object result) {
			if (mCameraRef == null) return;
			
			Camera c = mCameraRef.get();
			// Example: if the capture listener returns true, doContinue becomes false, the buffer
			// is not queued again and frames stop arriving; with no capture listener the buffer is
			// always queued again.
			boolean doContinue = true;
			if (c != null) {
				if (mCaptureListener != null) {
					YuvImage frame = new YuvImage(performer.getFrameBuffer(), performer.getFrameBufferFormat(),
							performer.getFrameWidth(), performer.getFrameHeight(), null);
					doContinue = !mCaptureListener.onObjectCapture(frame, result);
				}
				
				if (doContinue) {
					byte[] frameBuffer = performer.getFrameBuffer();
					c.addCallbackBuffer(frameBuffer);
				}
			}
		}

		@Override
		public void onStreamLowResolution(DetectionPerformer performer) {
			if (mOnStreamActionListener != null) {
				mOnStreamActionListener.onLowRes();
			}
		}
		
		@Override
		public void onFeatureDeteted(DetectionPerformer performer, Feature feature) {
			// Features are collected even when drawing is off; mDrawFeedback only controls the
			// overlay.
			if (mDrawFeedback) {
				mFeaturesLayer.drawFeature(feature);
			}
			
			mFeatures.add(feature);
			
			if (mCaptureListener != null) {
				mCaptureListener.onFeatureDetected(feature);
			}
		}
	};
				
	private PreviewCallback mPreviewCallback = new PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Only frames written into the performer's own buffer, matched by reference, trigger
			// processing; any other buffer is ignored.
			if ((mDetectionPerformer != null) && data == mDetectionPerformer.getFrameBuffer()) {
				mDetectionPerformer.nofityFrameUpdated();
			}
		}
	};
	
	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Returning false while no texture is available leaves the event unconsumed.
			if (!mPreviewLayer.isAvailable()) {
				return false;
			}
			
			int px = (int) event.getX();
			int py = (int) event.getY();
			
			// A second finger sets IDLE, which blocks focusing on the following ACTION_UP and
			// makes mFocusCallback drop any pending result. A lift focuses only if the indicator
			// is still READY from ACTION_DOWN.
			if (event.getPointerCount() == 1) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mFocusIndicator.moveTo(px, py);
					mFocusIndicator.updateState(FocusIndicator.State.READY);
					break;
				case MotionEvent.ACTION_MOVE:
					mFocusIndicator.moveTo(px, py);
					break;
				case MotionEvent.ACTION_UP:
					if (mFocusIndicator.getState() == FocusIndicator.State.READY) {						
						doFocusAtPoint((int) event.getX(), (int) event.getY());
					}
					break;
				}
			} else {
				mFocusIndicator.updateState(FocusIndicator.State.IDLE);
			}
			return true;
		}
	};
	
	private Camera.AutoFocusCallback mFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// IDLE means a multi-touch cancelled the attempt, so the result is dropped.
			if (mFocusIndicator.getState() == FocusIndicator.State.IDLE) return;
			
			mFocusIndicator.updateState(success ? 
					FocusIndicator.State.FOCUS_SUCCESS : FocusIndicator.State.FOCUS_FAIL);
		}
	};
}
