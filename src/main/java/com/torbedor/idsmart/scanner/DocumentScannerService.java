/*
 * Holds the action and extra keys for the scan-finished event, and registers or unregisters
 * DocumentScannerEventReceiver instances with LocalBroadcastManager, so the event stays inside the
 * app's process.
 */
package com.torbedor.idsmart.scanner;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class DocumentScannerService {
    static final String TAG = DocumentScannerService.class.getSimpleName();

    static final String EvENT_BASE = "com.torbedor.idsmart.DocumentRecognitionService.";
    static final String EVENT_READING_FINISHED = EvENT_BASE + "requestFinished";

    /**
     * The extra keys are prefixed with the class's simple name, while the action uses a fixed
     * string prefix.
     */
    static final String EXTRA_IMAGE_PATH = TAG + ".IMAGE_PATH";
    static final String EXTRA_RESULT = TAG + ".RESULT";
    static final String EXTRA_ERROR = TAG + ".ERROR";

    public static void registerEventReceiver(Context context, DocumentScannerEventReceiver receiver) {
        IntentFilter eventFilter = new IntentFilter();
        // The filter matches only the finished action, which onReceive checks again.
        eventFilter.addAction(DocumentScannerService.EVENT_READING_FINISHED);

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, eventFilter);
    }

    public static void unregisterEventReceiver(Context context, DocumentScannerEventReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
