package com.torbedor.idsmart.ui.camera;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbedor.idsmart.R;
import com.torbedor.idsmart.core.DocumentReader;
import com.torbedor.idsmart.core.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles appearing of locators drawing logic.
 */
public class LocatorsRenderer {

	private int mStrokeWidth = 1;
	private List<Locator> mLocators = new ArrayList<>();
	private boolean mMirror = false;
	private View mCanvasView;
	private final Matrix mTransformationMatrix;

	/**
	 * Each message's what is a locator id; the message removes that locator after 2 s with no new
	 * detection.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mClearhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int id = msg.what;

			for (int index = 0; index < mLocators.size(); index++)
				if (mLocators.get(index).getId() == id) {
					mLocators.remove(index);
					break;
				}

			mCanvasView.postInvalidate();
		}
	};

	private Locator.LocatorObserver mLocatorObserver = new Locator.LocatorObserver() {
		@Override
		public void onLocatorUpdate(Locator locator) {
			mCanvasView.postInvalidate();
		}
	};



	/**
	 * The constructor defines the custom view to handle and draw.
	 * 
	 * @param canvasView is a view that uses Canvas for drawing appropriate feedback locators.
	 */
	public LocatorsRenderer(View canvasView) {
		this.mCanvasView = canvasView;

		mStrokeWidth = this.mCanvasView.getContext().getResources()
				.getDimensionPixelSize(R.dimen.renderer_stroke_width);

		this.mTransformationMatrix = new Matrix();
	}

	/**
	 * Ids double as handler message codes, so each feature type has at most one locator and one
	 * timeout.
	 */
	public static int getLocatorIdByObjectType(Feature.Type type) {
		switch (type) {
			case Face:
				return 1;
			case MachineReadableZone:
				return 2;
			case Document:
				return 0;
			case Unknown:
				return -1;
			default:
				throw new RuntimeException("Undefined feature Type");
		}
	}

	private Point[] transformPoints(Point[] filds) {
		// Flatten points into x/y pairs for Matrix.mapPoints
		float[] tmp = new float[filds.length * 2];
		int k = 0;
		for (int i = 0; i < filds.length; i++) {
			tmp[k] = filds[i].x;
			tmp[k + 1] = filds[i].y;

			k += 2;
		}

		float[] res = new float[filds.length * 2];
		mTransformationMatrix.mapPoints(res, tmp);

		Point[] resud = new Point[filds.length];
		k = 0;
		for (int i = 0; i < filds.length; i++) {
			resud[i] = new Point(Math.round(res[k]), Math.round(res[k + 1]));
			// Mirroring flips y against canvas height after the matrix, since front-camera frames
			// rotate to a vertical flip.
			if (mMirror) {
				resud[i].y = mCanvasView.getHeight() - resud[i].y;
			}

			k += 2;
		}

		return resud;
	}

	/**
	 * Notify receiver about new document or face or other feature on image
	 * @param feature Parameters of partially recognized or fully recognized feature
	 */
	public void addDetectedObject(Feature feature) {

		int targetLocatorId = getLocatorIdByObjectType(feature.getType());

		// Restarts the removal timeout, so the locator persists only while detections keep
		// arriving.
		mClearhandler.removeMessages(targetLocatorId);

		Locator locator = null;
		for (Locator loc : mLocators)
			if (loc.getId() == targetLocatorId) {

				// An existing document locator only changes color and does not move; other types
				// animate to the new corners.
				if (feature instanceof DocumentReader.DocumentFeature){
					// Green for Best quality, red otherwise.
					String c = ((DocumentReader.DocumentFeature) feature).getQuality() == Feature.Quality.Best ? "#168e00" : "#ac0002";
					loc.updateColor(Color.parseColor(c));
				} else {
					loc.moveTo(transformPoints(feature.getCorners()));
				}

				locator = loc;

				break;
			}

		if (locator == null) {
			locator = createLocator(feature);
			locator.setLocatorObserver(mLocatorObserver);
			mLocators.add(locator);

			mCanvasView.postInvalidate();
		}

		Message message = mClearhandler.obtainMessage(targetLocatorId);
		mClearhandler.sendMessageDelayed(message, 2000);
	}

	/**
	 * Creates a certain type of locator to display different types of features
	 * @param feature Parameters of partially recognized or fully recognized feature
	 */
	public Locator createLocator(Feature feature) {
		switch (feature.getType()) {
			case Document:
				String colorHex = ((DocumentReader.DocumentFeature) feature).getQuality() == Feature.Quality.Best ? "#168e00" : "#ac0002";
				int color = Color.parseColor(colorHex);
				return new CountourLocator(getLocatorIdByObjectType(feature.getType()), mStrokeWidth, color,
						transformPoints(feature.getCorners()));

			case Face:
				return new CountourLocator(getLocatorIdByObjectType(feature.getType()), mStrokeWidth, Color.BLUE,
						transformPoints(feature.getCorners()));

			case MachineReadableZone:
				return new CountourLocator(getLocatorIdByObjectType(feature.getType()), mStrokeWidth, Color.YELLOW,
						transformPoints(feature.getCorners()));

			case Unknown:
				return new CountourLocator(getLocatorIdByObjectType(feature.getType()), mStrokeWidth, Color.MAGENTA,
						transformPoints(feature.getCorners()));

			default:
				throw new RuntimeException("Undefined feature type");
		}
	}

	/**
	 * Draw all current objects recognized and drawn on sreen
	 * @param canvas A Canvas instance the device uses to draw the whole shape
	 */
	public void draw(Canvas canvas) {
		if (mLocators != null) {
			for (Locator locator : mLocators) {
				locator.draw(canvas);
			}
		}
	}

	/**
	 * Set current preview stream details to scale it accordingly
	 * @param previewWidth preview stream actual width
	 * @param previewHeight preview stream actual height
	 * @param screenOrientation screen orientation in degrees
	 * @param isMirrored whether the preview stream is mirrored (front facing camera)
	 */
	public void setPreviewDetails(int previewWidth, int previewHeight, int screenOrientation, boolean isMirrored) {
		// setRotate resets the matrix, so repeated calls don't compound. For 90° a point (x, y)
		// maps to (h - y, x), and the translate keeps it on-screen.
		this.mTransformationMatrix.setRotate(screenOrientation);

		mMirror = isMirrored;
		int w, h;

		// Other angles only rotate. For 90/270 the width and height are swapped before scaling,
		// e.g. a 640x480 stream on a 1080-wide canvas gives scaleX 1080/480 = 2.25.
		switch (screenOrientation) {
			case 90:
				this.mTransformationMatrix.postTranslate(previewHeight, 0);
				w = previewHeight;
				h = previewWidth;
				previewWidth = w;
				previewHeight = h;
				break;

			case 270:
				this.mTransformationMatrix.postTranslate(0, previewWidth);
				w = previewHeight;
				h = previewWidth;
				previewWidth = w;
				previewHeight = h;
				break;

			case 180:
				this.mTransformationMatrix.postTranslate(previewWidth, previewHeight);
				break;

		}

		float scaleX = (float) mCanvasView.getWidth() / previewWidth;
		float scaleY = (float) mCanvasView.getHeight() / previewHeight;

		this.mTransformationMatrix.postScale(scaleX, scaleY, 0, 0);
	}
}
