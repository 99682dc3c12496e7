package com.torbedor.idsmart.core;

/**
 * Progress listener of the deprecated detect(Bitmap, OnProgressChangeCallback) calls; the
 * detectors ignore it.
 */
public interface OnProgressChangeCallback {
}
