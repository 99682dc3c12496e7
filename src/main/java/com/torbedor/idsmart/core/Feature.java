package com.torbedor.idsmart.core;

import android.graphics.Point;
import android.graphics.Rect;

import com.torbedor.idsmart.util.UiUtils;

import java.util.Arrays;

/**
 * Represents points of interest on a specific image.
 */
public class Feature {

	/** Considered as 'unknown' for objects created with the public {@link #Feature(Type, Point[])} constructor **/
    public enum Quality {
        Best, Reduced, Unknown;
    }

    public enum Type {
        Unknown, Document, Face, MachineReadableZone;
    }

    private final Type mType;
    private final Rect mBoundingBox;
    private final Point[] mCorners;
    private final Quality mQuality;

    /**
     * Constructs new instance from given bounding box.
     *
     * @param type type of the new object.
     * @param boundingBox bounding box that defines points of this object.
     */
    public Feature(Type type, Rect boundingBox) {
    	// Features built through the public constructors always report Unknown quality.
    	this(type, boundingBox , Quality.Unknown);
    }

    /**
     * Constructs new instance from given bounding box with corresponding quality.
     *
     * @param type type of the new object.
     * @param boundingBox bounding box that defines points of this object.
     */
    Feature(Type type, Rect boundingBox , Quality quality) {
        mType = type;
        mBoundingBox = boundingBox;
        // Corners run clockwise in screen coordinates, starting at top-left: left-top, right-top,
        // right-bottom, left-bottom. A box of (10, 20, 30, 40) gives corners (10,20), (30,20),
        // (30,40), (10,40). A null box throws here.
        mCorners = new Point[]{
            new Point(mBoundingBox.left, mBoundingBox.top),
            new Point(mBoundingBox.right, mBoundingBox.top),
            new Point(mBoundingBox.right, mBoundingBox.bottom),
            new Point(mBoundingBox.left, mBoundingBox.bottom),
        };
        mQuality = quality;
    }

    /**
     * Constructs new instance from given points.
     *
     * @param type type of the new object.
     * @param corners corners that defines points of this object.
     */
    public Feature(Type type, Point[] corners) {
    	this(type, corners, Quality.Unknown);
    }

    /**
     * Constructs new instance from given points.
     *
     * @param type type of the new object.
     * @param corners corners that defines points of this object.
     */
    public Feature(Type type, Point[] corners, Quality quality) {
        mType = type;
        // The array is cloned so later changes to the caller's array do not alter this feature,
        // but the Point objects inside are still shared with the caller.
        mCorners = corners.clone();
        // The box is derived from the caller's corners, so it stays consistent with the cloned
        // copy only while those points are not mutated.
        mBoundingBox = UiUtils.getBoundingBox(corners);
        mQuality = quality;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Feature))
            return false;
        Feature other = (Feature) obj;
        if (mBoundingBox == null) {
            if (other.mBoundingBox != null)
                return false;
        } else if (!mBoundingBox.equals(other.mBoundingBox))
            return false;
        // Corners are compared in order, so the same points given in a different order make two
        // features unequal even when their bounding boxes match.
        if (!Arrays.equals(mCorners, other.mCorners))
            return false;
        if (mQuality != other.mQuality)
            return false;
        if (mType != other.mType)
            return false;
        return true;
    }

    public Rect getBoundingBox() {
        return mBoundingBox;
    }

    public Point[] getCorners() {
        // This returns the internal array, so a caller writing into it changes this feature,
        // including its equals and hashCode results.
        return mCorners;
    }
    
    /**
     * Returns feature's quality.
     * <p>
     * For features created with public {@link #Feature(Type, Point[])} constructor
     * value of this property will be considered as 'unknown' 
     * 
     * @return feature's quality
     */
    public Quality getQuality() {
    	return mQuality;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Every field used by equals feeds the hash, keeping equal features on equal hash codes.
        result = prime * result + ((mBoundingBox == null) ? 0 : mBoundingBox.hashCode());
        result = prime * result + Arrays.hashCode(mCorners);
        result = prime * result + ((mQuality == null) ? 0 : mQuality.hashCode());
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());
        return result;
    }
}
