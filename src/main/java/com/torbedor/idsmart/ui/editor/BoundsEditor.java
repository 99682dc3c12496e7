package com.torbedor.idsmart.ui.editor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewTreeObserver;

/**
 * Shows an image and lets the user choose the four corners of the document on it.
 */
interface BoundsEditor {
    void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener);

    int getImageRotation();

    void setImageRotation(int rotation);

    /**
     * Returns the corners the user has chosen; select sets them directly.
     */
    Point[] getSelected();

    void select(Point[] points);

    void selectAll();

    void rotateLeft();

    void rotateRight();

    void setImage(Bitmap image);

    /**
     * Free selection lasts from this call until stopFreeSelect.
     */
    void startFreeSelect();

    void stopFreeSelect();
}
