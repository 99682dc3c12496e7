/*
 * Turns the local broadcast sent when a scan finishes into callbacks. It reads the result, the
 * error and an optional image file path from the intent, loads the image and deletes the file, and
 * attaches the image to MRZ or classified document results. It then calls onProcessingCompleted
 * when the error code is 0 and onProcessingFailed otherwise. Instances are registered through
 * DocumentScannerService.
 */
package com.torbedor.idsmart.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbedor.idsmart.core.DocumentClassificator;
import com.torbedor.idsmart.core.MetadataObject;
import com.torbedor.idsmart.core.MrzReader;

import java.io.File;

public abstract class DocumentScannerEventReceiver extends BroadcastReceiver {
    static final String TAG = DocumentScannerEventReceiver.class.getSimpleName();

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (intent.getAction().equals(DocumentScannerService.EVENT_READING_FINISHED)) {
            MetadataObject metadataObject = intent.getParcelableExtra(DocumentScannerService.EXTRA_RESULT);
            ScannerError error = intent.getParcelableExtra(DocumentScannerService.EXTRA_ERROR);
            String imagePath = intent.getStringExtra(DocumentScannerService.EXTRA_IMAGE_PATH);

            Bitmap image = null;
            if(imagePath != null) {
                // Decoded as a mutable bitmap, and the file is deleted right after reading, so the
                // path can be used only once.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                image = BitmapFactory.decodeFile(imagePath, options);
                new File(imagePath).delete();
            }

            if (metadataObject instanceof MrzReader.MachineReadableZoneMetadata) {
                ((MrzReader.MachineReadableZoneMetadata) metadataObject).setDocumentImage(image);
            } else if (metadataObject instanceof DocumentClassificator.Document) {
                ((DocumentClassificator.Document) metadataObject).setDocumentImage(image);
            }

            // The error extra must be present on every event, including success, because its code
            // chooses the callback.
            if (error.code == 0)
                onProcessingCompleted(context, metadataObject);
            else
                onProcessingFailed(context, error);
        }
    }

    public abstract void onProcessingCompleted(Context context, MetadataObject result);

    /**
     * Empty by default; override it to react to failures.
     */
    public void onProcessingFailed(Context context, ScannerError error) {
    }
}
