/*
 * Runs the identity document capture flow inside a host activity and reports its outcome through a
 * local broadcast. begin() places an IdentityCaptureFragment whose camera uses a
 * DocumentClassificationPerformer, and a blocking progress dialog stays up until the performer
 * reports it is ready. Each capture result goes one of two ways. A recognised result has its
 * document image saved as a JPEG and is broadcast with that file path. A null result saves the
 * whole frame and opens a ManualExtractionFragment, whose callback also broadcasts. Success and
 * error both use the same requestFinished action, and the activity is finished right after.
 */
package com.torbedor.idsmart.scanner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.R;
import com.torbedor.idsmart.core.DocumentClassificator;
import com.torbedor.idsmart.core.Feature;
import com.torbedor.idsmart.core.MetadataObject;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.performer.DetectionPerformer;
import com.torbedor.idsmart.performer.DocumentClassificationPerformer;
import com.torbedor.idsmart.ui.camera.CameraHelpFragment;
import com.torbedor.idsmart.ui.camera.CameraView;
import com.torbedor.idsmart.ui.camera.CaptureFragment;
import com.torbedor.idsmart.ui.camera.IdentityCaptureFragment;
import com.torbedor.idsmart.ui.editor.ManualExtractionArguments;
import com.torbedor.idsmart.ui.editor.ManualExtractionFragment;
import com.torbedor.idsmart.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * All screens go into the R.id.root container of the parent activity, so the activity must have
 * that view before begin() is called.
 */
class IdentityScannerStory implements ScannerStory {

	private final FragmentActivity mParentActivity;
	/**
	 * Null whenever no dialog is showing; it is set in onConfigureCameraView and cleared in
	 * onReady.
	 */
	private ProgressDialog mProgress = null;

	private CaptureFragment.CaptureFragmentListener mCaptureListener = new CaptureFragment.CaptureFragmentListener() {

		@Override
		public void onConfigureCameraView(CameraView camera) {
			camera.setDrawFeedback(false);
			// The performer calls mInitializationListener.onReady once it is initialised, which is
			// what dismisses the dialog opened below.
			camera.setDetectionPerformer(new DocumentClassificationPerformer(mInitializationListener));
			// The null check stops a second dialog from stacking up if the camera view is
			// configured again before the performer is ready.
			if (mProgress == null) {
				// The dialog is indeterminate and not cancelable, so the user cannot dismiss it;
				// only onReady removes it.
				mProgress = ProgressDialog.show(mParentActivity, null, "Initializing...", true, false);
			}
		}

		@Override
		public boolean onCepture(YuvImage frame, Object performResult) {
			// A MetadataObject means automatic recognition succeeded, and null means it did not,
			// so the frame goes to manual extraction; any other type is rejected.
			if (performResult instanceof MetadataObject) {
				reportReceiver((MetadataObject) performResult);
			} else if (performResult == null) {
				startManualExtraction(frame);
			} else {
				throw new RuntimeException("Unsupoted perform result type");
			}

			return true;
		}
		
		@Override
		public void onError(String message) {
			// This error broadcast carries only EXTRA_ERROR with code GENERAL and no result or
			// image path.
			LocalBroadcastManager.getInstance(mParentActivity).sendBroadcast(
					new Intent("com.torbedor.idsmart.DocumentRecognitionService.requestFinished")
						.putExtra(DocumentScannerService.EXTRA_ERROR,
							new ScannerError(ScannerError.GENERAL, message))
			);
			mParentActivity.finish();
		}

		@Override
		public void onFeatureDetected(Feature feature) {}

		@Override
		public void onHelp() {
			ArrayList<CameraHelpFragment.HelpItem> items = new ArrayList<>(5);
			items.add(new CameraHelpFragment.HelpItem(
					R.string.tip_see_the_code_title, R.drawable.icon_eye,
					R.drawable.image_eye_1, R.string.tip_see_description1
			));
			items.add(new CameraHelpFragment.HelpItem(R.drawable.image_eye_2, R.string.tip_see_description2));

			CameraHelpFragment fragment = CameraHelpFragment.createInstance(items);

			FragmentTransaction tr = mParentActivity.getSupportFragmentManager().beginTransaction();
			tr.setCustomAnimations(
					R.anim.activity_open_enter, R.anim.activity_open_exit,
					R.anim.activity_close_enter, R.anim.activity_close_exit
			);
			// replace plus addToBackStack lets cancel() pop the help screen and bring back the
			// camera fragment.
			tr.replace(R.id.root, fragment, CameraHelpFragment.TAG);
			tr.addToBackStack(CameraHelpFragment.TAG);

			tr.commit();
		}
	};

	private DocumentClassificationPerformer.PerformerInitializationListener mInitializationListener =
			new DocumentClassificationPerformer.PerformerInitializationListener() {

		@Override
		public void onReady(DetectionPerformer performer) {
			// This guard makes onReady harmless when no dialog is showing.
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		}
	};
	
	private ManualExtractionFragment.BoundsEditorFragmentListener mManualExtractionListener = 
			new ManualExtractionFragment.BoundsEditorFragmentListener() {

		@Override
		public void onFeatureExtracted(ManualExtractionFragment fragment, String featureName, int featureType) {
			// A freshly constructed Document is broadcast, with featureName passed in the
			// image-path slot.
			DocumentClassificator.Document result = new DocumentClassificator.Document();
			sentBroadcast(result, featureName);
		}
	};

	IdentityScannerStory(FragmentActivity parentActivity, Bundle arguments) {
		mParentActivity = parentActivity;
	}

	/**
	 * The image getter differs by subtype, so the result is cast before the image is written. Each
	 * file gets a random UUID name, such as "<uuid>.jpg" under the root directory, so repeated
	 * scans do not overwrite each other. A write failure becomes a RuntimeException that carries
	 * only the original message.
	 */
	private void reportReceiver(MetadataObject result) {
		Bitmap documentImage;
		if (result instanceof MrzReader.MachineReadableZoneMetadata) {
			documentImage = ((MrzReader.MachineReadableZoneMetadata) result).getDocumentImage();
		} else if (result instanceof DocumentClassificator.Document) {
			documentImage = ((DocumentClassificator.Document) result).getDocumentImage();
		} else {
			throw new RuntimeException("Unsupoted perform result type");
		}

		File root = IDSmart.getInstance().getRootDirectory();
		File documentFile = new File(root, UUID.randomUUID().toString() + ".jpg");
		try {
			IOUtils.writeToFile(documentImage, documentFile);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}

		sentBroadcast(result, documentFile.getPath());
	}

	/**
	 * Success is signalled with error code NONE alongside the result and image path; finishing the
	 * activity makes this the final step of the flow.
	 */
	private void sentBroadcast(MetadataObject result, String imageFilePath) {
		LocalBroadcastManager.getInstance(mParentActivity).sendBroadcast(
				new Intent("com.torbedor.idsmart.DocumentRecognitionService.requestFinished")
					.putExtra(DocumentScannerService.EXTRA_RESULT, result)
					.putExtra(DocumentScannerService.EXTRA_IMAGE_PATH, imageFilePath)
				    .putExtra(DocumentScannerService.EXTRA_ERROR, new ScannerError(ScannerError.NONE, "Success"))
		);

		mParentActivity.finish();
	}
	
	/**
	 * Unlike reportReceiver, this method uses fixed file names, so each manual extraction
	 * overwrites the previous full_frame.jpg. extracted.jpg is handed to the fragment as its
	 * output path.
	 */
	private void startManualExtraction(YuvImage image) {
		File root = IDSmart.getInstance().getRootDirectory();
		File fullImage = new File(root, "full_frame.jpg");
		File extracted = new File(root, "extracted.jpg");
		
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(fullImage, false);
			
			// The crop rectangle covers the whole frame, and the JPEG quality is 90 out of 100.
			image.compressToJpeg(new Rect(0,  0, image.getWidth(), image.getHeight()), 90, stream);
			
			Bundle arguments = new Bundle();
			arguments.putString(ManualExtractionArguments.EXTRA_IMAGE_PATH, fullImage.getPath());
			arguments.putString(ManualExtractionArguments.EXTRA_EXTRACTED_IMAGE_PATH, extracted.getPath());
			// The frame is passed as unrotated.
			arguments.putInt(ManualExtractionArguments.EXTRA_ROTATION, 0);
			
			ManualExtractionFragment fragment = ManualExtractionFragment.createInstance(arguments);
			// The user's extraction comes back through mManualExtractionListener, which broadcasts
			// and finishes the activity.
			fragment.setBoundsEditorFragmentListener(mManualExtractionListener);
			
			FragmentTransaction tr = mParentActivity.getSupportFragmentManager().beginTransaction();
			tr.setCustomAnimations(
					R.anim.activity_open_enter, R.anim.activity_open_exit,
					R.anim.activity_close_enter, R.anim.activity_close_exit
			);
			tr.replace(R.id.root, fragment, ManualExtractionFragment.TAG);
			tr.addToBackStack(ManualExtractionFragment.TAG);

			tr.commit();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		} finally {
			// The stream is closed in finally whether or not the fragment setup succeeded; a
			// failed close is rethrown unchecked.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
		}
	}

	@Override
	public void begin() {
		Bundle args = new Bundle();

		IdentityCaptureFragment fragment = IdentityCaptureFragment.createInstance(args);
		fragment.setCaptureListener(mCaptureListener);

		FragmentTransaction tr = mParentActivity.getSupportFragmentManager().beginTransaction();
		tr.add(R.id.root, fragment);
		tr.commit();
	}

	@Override
	public boolean cancel() {
		FragmentManager fm = mParentActivity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() != 0) {
			fm.popBackStack();
			return true;
		}

		return false;
	}
}
