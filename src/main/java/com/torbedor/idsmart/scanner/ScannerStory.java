package com.torbedor.idsmart.scanner;

/**
 * One scanning flow shown by DocumentScannerActivity.
 */
interface ScannerStory {
    /**
     * Starts the flow; cancel returning false leaves Back to the activity.
     */
    void begin();

    /**
     * Returns true when the story handled the back press itself.
     */
    boolean cancel();
}
