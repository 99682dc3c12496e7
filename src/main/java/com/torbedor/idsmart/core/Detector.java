package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * Contract shared by the detectors here; implementations hold native state, so each instance must
 * be released once it is no longer needed.
 */
public interface Detector extends Releasable {

    /**
	 * Detects object in the input bitmap
     * @param src bitmap to process. 
     * @param listener to report detection process progress when detection is time consuming  
     * @return detected {@link Feature Feature}
     */
	@Deprecated
    Feature detect(Bitmap src, OnProgressChangeCallback listener);
    /**
	 * Detects object in the input bitmap.
     * @param src bitmap to process. 
     * @param targets is a list of {@link Feature Feature} objects that contain expected positions of the objects on the input {@link Bitmap Bitmap} 
     * @return detected {@link Feature Feature}
     */
	Feature detect(Bitmap src, ArrayList<Feature> targets);
    /**
	 * Detects object in the input bitmap.
     * @param data byte array that contain raw pixels. 
     * @param width of the image frame 
     * @param height of the image frame 
     * @param format of the input bitmap 
     * @param targets is a list of {@link Feature Feature} objects that contain expected positions of the objects on the input {@link Bitmap Bitmap} 
     * @return detected {@link Feature Feature}
     */
	Feature detect(byte[] data, int width, int height, int format, ArrayList<Feature> targets);
    /**
	 * Detects object in the input bitmap.
     * @param data byte array that contain raw pixels. 
     * @param width of the image frame 
     * @param height of the image frame 
     * @param format of the input bitmap 
     * @param region is a list of {@link Point Point} objects that contain expected positions of the object on the input {@link Bitmap Bitmap} 
     * @return detected {@link Feature Feature}
     */
    Feature detect(byte[] data, int width, int height, int format, Point[] region);
}
