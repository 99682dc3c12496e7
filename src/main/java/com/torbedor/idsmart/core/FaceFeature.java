package com.torbedor.idsmart.core;

import android.graphics.Rect;

/**
 * This is the implementation of the {@link Feature Feature} for the face regions detected on the
 * image.
 */
@SuppressWarnings("unused")
public class FaceFeature extends Feature {

    /**
     * Creates a new instance of FaceFeature based on the provided bounding box.
     *
     * @param boundingBox - frame for the selected face
     */
    public FaceFeature(Rect boundingBox) {
        // The box is stored as a Face-type feature with no quality given here.
        super(Type.Face, boundingBox);
    }
}
