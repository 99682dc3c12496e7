package com.fennelin.tmcplus.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.torbedor.idsmart.core.DocumentClassificator;
import com.torbedor.idsmart.core.MetadataObject;
import com.torbedor.idsmart.core.MrzReader;
import com.torbedor.idsmart.scanner.DocumentScannerEventReceiver;

import java.io.ByteArrayOutputStream;

/**
 * Callback which is invoked when event occurs during processing phase.
 */
public final class DocumentScanReceiver extends DocumentScannerEventReceiver {

    public Context context;
    private ScanCallback callback;

    public DocumentScanReceiver(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Called after the processing phase is completed. The captured document image is
     * encoded as a Base64 JPEG and passed on to the callback.
     *
     * @param metadataObject object containing metadata obtained after processing phase has been completed <br>
     */
    @Override
    public final void onProcessingCompleted(Context context, MetadataObject metadataObject) {
        Bitmap docImage = null;
        String encodedImage = null;


        // Only MRZ and classified-document results carry an image; any other metadata type ends
        // with no callback.
        if (metadataObject instanceof MrzReader.MachineReadableZoneMetadata) {
            docImage = ((MrzReader.MachineReadableZoneMetadata)metadataObject).getDocumentImage();
            encodedImage = encodeBitmapToBase64(docImage);
        } else if (metadataObject instanceof DocumentClassificator.Document) {
            docImage = ((DocumentClassificator.Document)metadataObject).getDocumentImage();
            encodedImage = encodeBitmapToBase64(docImage);
        }

        // Nothing is sent on an unknown metadata type or a null bitmap, so callers must not wait
        // on every completion.
        if (encodedImage != null) {
            callback.onImageEncoded(encodedImage);
        }
    }

    /**
     * Returns null for a null bitmap. Quality 100 keeps full JPEG quality at the cost of a larger
     * payload.
     */
    private static String encodeBitmapToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] array = outputStream.toByteArray();
            // DEFAULT adds line breaks about every 76 characters; use NO_WRAP if the receiver
            // rejects newlines.
            return Base64.encodeToString(array, Base64.DEFAULT);
        }
        return null;
    }

    public interface ScanCallback {
        void onImageEncoded(String imageEncoded);
    }
}
