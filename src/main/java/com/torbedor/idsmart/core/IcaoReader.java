package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torbedor.idsmart.IDSmart;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains tools to read an ICAO document objects from image.
 */
@Deprecated
public class IcaoReader implements Releasable
{
	/**
	 * Debug tag
	 */
	static final String TAG = "IcaoReader";
	
	/**
	 * Loads the native library once, when the class is first used, so nativeReadFromFrame is bound
	 * before any reader exists.
	 */
	static
	{
		System.loadLibrary("idsmart");
	}
	
	/**
	 * OcrEngine instance that will be used by IcaoReader.
	 */
	private OcrEngine mCharacterRecognizer;

	/**
	 * Initialize a new IcaoReader.
	 */
	public IcaoReader()
	{
		// Each reader owns its own OcrEngine; its native handle is passed to every read and freed
		// by release().
		mCharacterRecognizer = new OcrEngine();
	}

	/**
	 * Performs a finalization.
	 */
	@Override
	protected void finalize()
	{
		// Frees the engine if the caller never called release(); explicit release() is still
		// preferred because finalization timing is not guaranteed.
		release();
	}

    /**
     * The location and source type of provided metadata.
     */
    public static class Source implements Parcelable
    {
    	/**
    	 * A type for metadata whose origin is not known; the no-argument constructor uses it.
    	 */
    	public static final int UNKNOWN = -1;
    	
    	public static final int MRZ = 0;
    	
    	public static final int VIZ = 1;
    	
    	/**
    	 * Rebuilds a Source from a parcel written by writeToParcel.
    	 */
    	public static final Parcelable.Creator<Source> CREATOR = new Parcelable.Creator<Source>() 
    	{
			public final Source createFromParcel(Parcel source) 
			{
				return new Source(source);
			}

			public final Source[] newArray(int size) 
			{
				return new Source[size];
			}
		};
		
    	/**
    	 * Type of source where provided metadata is taken from.
    	 */
    	private final int mType;
    	
    	/**
    	 * Location of provided metadata.
    	 */
        private final Rect mLocation;

        /**
         * An unknown source with an empty rectangle at the origin, so getLocation() is never null
         * for this form.
         */
        public Source()
        {
        	mType = UNKNOWN;
        	mLocation = new Rect(0, 0, 0, 0);
        }

        /**
         * The Rect is stored as given, not copied, so later changes to it show through
         * getLocation().
         */
        public Source(int type, Rect location)
        {
            mType = type;
        	mLocation = location;
        }
        
        /**
         * Reads the type and then the location, the same order writeToParcel writes them; changing
         * one order without the other breaks unparcelling.
         */
        public Source(Parcel in)
        {
        	mType = in.readInt();
        	mLocation = (Rect) in.readParcelable(Rect.class.getClassLoader());
        }

        public int describeContents() 
        {
			return 0;
		}

        /**
         * Two sources are equal when type and location match; null locations are equal to each
         * other.
         */
        @Override
        public boolean equals(Object obj) 
        {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof Source))
				return false;
			Source other = (Source) obj;
			if (mLocation == null) 
			{
				if (other.mLocation != null)
					return false;
			} 
			else if (!mLocation.equals(other.mLocation))
				return false;
			if (mType != other.mType)
				return false;
			return true;
		}

		/**
         * Get location bounds.
         *
         * @return Location bounds.
         */
        public Rect getLocation() 
        {
			return mLocation;
		}

		/**
		 * Get source type.
		 *
		 * @return Source type.
		 */
		public int getType()
		{
			return mType;
		}

		@Override
        public int hashCode() 
		{
			final int prime = 31;
			int result = 1;
			// Must use the same fields as equals so equal sources hash alike.
			result = prime * result + ((mLocation == null) ? 0 : mLocation.hashCode());
			result = prime * result + mType;
			return result;
		}

		public void writeToParcel(Parcel dest, int flags) 
        {
        	// The field order here is the parcel format read by Source(Parcel).
        	dest.writeInt(mType);
            dest.writeParcelable(mLocation, flags);
        }
    }

    /**
     * IcaoReader element.
     */
    public static class Element implements Parcelable
    {
    	/**
    	 * Rebuilds an Element from a parcel written by writeToParcel.
    	 */
    	public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() 
    	{
			public final Element createFromParcel(Parcel in) 
			{
				return new Element(in);
			}

			public final Element[] newArray(int size) 
			{
				return new Element[size];
			}
		};

		/**
		 * Value of element.
		 */
		private final String mValue;

		/**
		 * Confidence level of element.
		 */
		private final float mConfidence;

		/**
		 * Provided metadata sources.
		 */
		private List<Source> mSources = new ArrayList<Source>();

		/**
		 * Initialize empty metadata element.
		 */
		public Element() 
		{
			// An empty element has an empty value, zero confidence and no sources.
			this.mValue = "";
			this.mConfidence = 0.0f;
		}

		/**
		 * Initialize new metadata element from parcel.
		 *
		 * @param in Parcel to extract element from.
		 */
		public Element(Parcel in) 
		{
			mValue = in.readString();
			mConfidence = in.readFloat();
			// Fills the list created by the field initializer, which already exists when this
			// constructor body runs.
			in.readTypedList(mSources, Source.CREATOR);
		}

		/**
		 * Initialize new metadata element with provided value, confidence
		 * and sources.
		 *
		 * @param value Metadata element value.
		 * @param confidence Metadata element confidence.
		 * @param sources Metadata element sources.
		 */
		public Element(String value, float confidence, ArrayList<Source> sources) 
		{
			mValue = value;
			mConfidence = confidence;
			// A null list leaves the element with no sources; otherwise the entries are copied, so
			// later changes to the argument list do not affect this element.
			if (sources != null) 
				mSources.addAll(sources);
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable#describeContents()
		 */
		public int describeContents() 
        {
			return 0;
		}

		@Override
		public boolean equals(Object obj) 
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof Element))
				return false;
			Element other = (Element) obj;
			// Compares bit patterns, as hashCode does, so two NaN confidences are equal while 0.0
			// and -0.0 are not.
			if (Float.floatToIntBits(mConfidence) != Float.floatToIntBits(other.mConfidence))
				return false;
			if (mSources == null) 
			{
				if (other.mSources != null)
					return false;
			} 
			else if (!mSources.equals(other.mSources))
				return false;
			if (mValue == null) 
			{
				if (other.mValue != null)
					return false;
			} 
			else if (!mValue.equals(other.mValue))
				return false;
			return true;
		}
		
		public float getConfidence() 
		{
			return mConfidence;
		}

		/**
		 * Get metadata element sources.
		 *
		 * @return Metadata element sources.
		 */
		public List<Source> getSources() 
		{
			// Returns the live list, so changes by the caller change this element.
			return mSources;
		}

		/**
		 * Get processed metadata element value.
		 *
		 * @return Processed metadata element value.
		 */
		public String getValue() 
		{
			// Only this getter cleans the value: each '<' filler becomes a space and the ends are
			// trimmed, so "SMITH<<" gives "SMITH". equals, hashCode, toString and the parcel all
			// use the raw value.
			return mValue != null ? mValue.replaceAll("<", " ").trim() : mValue;
		}

	    /* (non-Javadoc)
	     * @see java.lang.Object#hashCode()
	     */
	    @Override
	    public int hashCode() 
	    {
	        final int prime = 31;
	        int result = 1;
	        // Uses the same fields and the same float bit handling as equals, so equal elements
	        // hash alike.
	        result = prime * result + Float.floatToIntBits(mConfidence);
	        result = prime * result + ((mSources == null) ? 0 : mSources.hashCode());
	        result = prime * result + ((mValue != null) ? mValue.hashCode() : 0);
	        return result;
	    }

		@Override
		public String toString()
		{
			// Shows the raw value, with its '<' characters, followed by the confidence.
			return mValue + " - " + mConfidence;
		}

		/* (non-Javadoc)
		 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
		 */
		public void writeToParcel(Parcel dest, int flags) 
        {
        	// The field order here is the parcel format read by Element(Parcel).
        	dest.writeString(mValue);
        	dest.writeFloat(mConfidence);
			dest.writeTypedList(mSources);
        }
    }

    /**
     * IcaoReader metadata.
     */
    public static class IcaoMetadata extends MetadataObject
    {
    	/**
    	 * Rebuilds IcaoMetadata from a parcel written by its writeToParcel.
    	 */
    	public static final Parcelable.Creator<IcaoMetadata> CREATOR = new Parcelable.Creator<IcaoMetadata>() 
    	{
			public final IcaoMetadata createFromParcel(Parcel in) 
			{
				return new IcaoMetadata(in);
			}

			public final IcaoMetadata[] newArray(int size) 
			{
				return new IcaoMetadata[size];
			}
    	}; 
    	
    	 /**
    	  * Subject document image.
    	  */
    	 private Bitmap mDocumentImage;
    	
		public IcaoMetadata() 
		{
			// The type is fixed to IcaoDocument; every field Element starts as null until filled.
			super(MetadataObject.Type.IcaoDocument);
		}

		public IcaoMetadata(Parcel in) 
		{
			// The base class reads its type and value first, because writeToParcel writes them
			// first.
			super(in);
			// The order of the reads below must match writeToParcel exactly, field for field. The
			// document image is not parcelled, so it is null after a round trip.
			mFirstName = in.readParcelable(Element.class.getClassLoader());
			mMiddleName = in.readParcelable(Element.class.getClassLoader());
			mLastName = in.readParcelable(Element.class.getClassLoader());
			mBirthDate = in.readParcelable(Element.class.getClassLoader());
			mExpiryDate = in.readParcelable(Element.class.getClassLoader());
			mIssueDate = in.readParcelable(Element.class.getClassLoader());
			mDocumentNumber = in.readParcelable(Element.class.getClassLoader());
			mPersonalNumber = in.readParcelable(Element.class.getClassLoader());
			mSex = in.readParcelable(Element.class.getClassLoader());
			mBirthPlace = in.readParcelable(Element.class.getClassLoader());
			mCountryCode = in.readParcelable(Element.class.getClassLoader());
			mNationalityCode = in.readParcelable(Element.class.getClassLoader());
			mCountryName = in.readParcelable(Element.class.getClassLoader());
			mNationalityName = in.readParcelable(Element.class.getClassLoader());
			mMrzLine1 = in.readParcelable(Element.class.getClassLoader());
			mMrzLine2 = in.readParcelable(Element.class.getClassLoader());
			mMrzLine3 = in.readParcelable(Element.class.getClassLoader());
			mFullMrz = in.readParcelable(Element.class.getClassLoader());
			mPrimaryType = in.readParcelable(Element.class.getClassLoader());
			mSecondaryType = in.readParcelable(Element.class.getClassLoader());
			mBirthDateCheck = in.readParcelable(Element.class.getClassLoader());
			mExpiryDateCheck = in.readParcelable(Element.class.getClassLoader());
			mDocumentNumberCheck = in.readParcelable(Element.class.getClassLoader());
			mPersonalNumberCheck = in.readParcelable(Element.class.getClassLoader());
			mPartialSumCheck = in.readParcelable(Element.class.getClassLoader());
            // The face rectangle is written last, so it is read last, with the Rect class loader.
            mFaceLocation = in.readParcelable(Rect.class.getClassLoader());
		}

		/**
		 * IcaoDocument first name.
		 */
		private Element mFirstName;

		/**
		 * IcaoDocument middle name.
		 */
		private Element mMiddleName;

		/**
		 * IcaoDocument last name.
		 */
		private Element mLastName;

		/**
		 * IcaoDocument birth date.
		 */
		private Element mBirthDate;

		/**
		 * IcaoDocument expiry date.
		 */
		private Element mExpiryDate;

		/**
		 * IcaoDocument issue date.
		 */
		private Element mIssueDate;

		/**
		 * IcaoDocument unique document number.
		 */
		private Element mDocumentNumber;

		/**
		 * IcaoDocument person unique number.
		 */
		private Element mPersonalNumber;

		/**
		 * Person sex.
		 */
		private Element mSex;

		/**
		 * Person birth place.
		 */
		private Element mBirthPlace;

		/**
		 * IcaoDocument issuing country code.
		 */
		private Element mCountryCode;

        /**
		 * IcaoDocument holder nationality code.
		 */
		private Element mNationalityCode;

		/**
		 * IcaoDocument issuing country name.
		 */
		private Element mCountryName;

        /**
		 * IcaoDocument holder nationality name.
		 */
		private Element mNationalityName;

		/**
		 * IcaoDocument first line of mrz zone.
		 */
		private Element mMrzLine1;

		/**
		 * IcaoDocument second line of mrz zone.
		 */
		private Element mMrzLine2;

		/**
		 * IcaoDocument third line of mrz zone.
		 */
		private Element mMrzLine3;

		/**
		 * IcaoDocument full mrz.
		 */
		private Element mFullMrz;

		/**
		 * Primary type.
		 */
		private Element mPrimaryType;

		/**
		 * Secondary type.
		 */
		private Element mSecondaryType;

		/**
		 * Check digit for birth date field.
		 */
		private Element mBirthDateCheck;

		/**
		 * Check digit for expiry date field.
		 */
		private Element mExpiryDateCheck;

		/**
		 * Check digit for document number field.
		 */
		private Element mDocumentNumberCheck;

		/**
		 * Check digit for personal number field.
		 */
		private Element mPersonalNumberCheck;

		/**
		 * Check digit for partial sum of other field check digits.
		 */
		private Element mPartialSumCheck;

        /**
         * Face location rectangle on image.
         */
        private Rect mFaceLocation;

		/**
		 * Check if two bitmaps are equals.
		 *
		 * @param expected Expected bitmap.
		 * @param actual Actual bitmap.
		 * @return <code>True</code> if bitmaps are equals, <code>false</code>
		 * otherwise.
		 */
		private boolean isEquals(Bitmap expected, Bitmap actual)
		{
			// Compares the bitmaps with Bitmap.equals; a null bitmap matches only another null.
			if (expected == null)
			{
				if (actual != null)
				{
					return false;
				}
			}
			else if (!expected.equals(actual))
			{
				return false;
			}

			return true;
		}

        /**
         * Check if two Rect objects are equal.
         *
         * @param expected Expected Rect object.
         * @param actual Actual Rect object.
         * @return <code>True</code> if Rect objects are equal,
         * <code>false</code> otherwise.
         */
        private boolean isEquals(Rect expected, Rect actual)
        {
            if (expected == null)
            {
                if (actual != null)
                {
                    return false;
                }
            }
            else if (!expected.equals(actual))
            {
                return false;
            }

            return true;
        }

		/**
		 * Check if two IcaoMetadata elements are equals.
		 *
		 * @param expected Expected IcaoMetadata element.
		 * @param actual Actual IcaoMetadata element.
		 * @return <code>True</code> if IcaoMetadata elements are equals, <code>false</code>
		 * otherwise.
		 */
		private boolean isEquals(Element expected, Element actual)
		{
			// A null element matches only another null element; otherwise Element.equals decides.
			if (expected == null) 
			{
				if (actual != null) 
				{
					return false;
				}
			}
			else if (!expected.equals(actual)) 
			{
				return false;
			}

			return true;
		}

		/* (non-Javadoc)
		 * @see com.torbedor.idsmart.core.MetadataObject#describeContents()
		 */
		@Override
		public int describeContents() 
		{
			return super.describeContents();
		}

		/**
		 * Base type and value are not compared here; only the fields of this class, including the
		 * document image, take part.
		 */
		@Override
        public boolean equals(Object obj) 
        {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof IcaoMetadata))
				return false;
			IcaoMetadata other = (IcaoMetadata) obj;
			if (!isEquals(this.mBirthDate, other.mBirthDate))
				return false;
			if (!isEquals(this.mBirthDateCheck, other.mBirthDateCheck))
				return false;
			if (!isEquals(this.mBirthPlace, other.mBirthPlace))
				return false;
			if (!isEquals(this.mCountryCode, other.mCountryCode))
				return false;
			if (!isEquals(this.mCountryName, other.mCountryName))
				return false;
			// The image is not parcelled, so a copy rebuilt from a parcel is not equal to an
			// original that holds an image.
			if (!isEquals(this.mDocumentImage, other.mDocumentImage))
				return false;
			if (!isEquals(this.mDocumentNumber, other.mDocumentNumber))
				return false;
			if (!isEquals(this.mDocumentNumberCheck, other.mDocumentNumberCheck))
				return false;
			if (!isEquals(this.mExpiryDate, other.mExpiryDate))
				return false;
			if (!isEquals(this.mExpiryDateCheck, other.mExpiryDateCheck))
				return false;
            if (!isEquals(this.mFaceLocation, other.mFaceLocation))
                return false;
			if (!isEquals(this.mFirstName, other.mFirstName))
				return false;
			if (!isEquals(this.mFullMrz, other.mFullMrz))
				return false;
			if (!isEquals(this.mIssueDate, other.mIssueDate))
				return false;
			if (!isEquals(this.mLastName, other.mLastName))
				return false;
			if (!isEquals(this.mMiddleName, other.mMiddleName))
				return false;
			if (!isEquals(this.mMrzLine1, other.mMrzLine1))
				return false;
			if (!isEquals(this.mMrzLine2, other.mMrzLine2))
				return false;
			if (!isEquals(this.mMrzLine3, other.mMrzLine3))
				return false;
			if (!isEquals(this.mNationalityCode, other.mNationalityCode))
				return false;
			if (!isEquals(this.mNationalityName, other.mNationalityName))
				return false;
			if (!isEquals(this.mPartialSumCheck, other.mPartialSumCheck))
				return false;
			if (!isEquals(this.mPersonalNumber, other.mPersonalNumber))
				return false;
			if (!isEquals(this.mPersonalNumberCheck, other.mPersonalNumberCheck))
				return false;
			if (!isEquals(this.mPrimaryType, other.mPrimaryType))
				return false;
			if (!isEquals(this.mSecondaryType, other.mSecondaryType))
				return false;
			if (!isEquals(this.mSex, other.mSex))
				return false;
			return true;
		}

		/**
		 * Get birthdate value.
		 *
		 * @return Birthdate value.
		 */
		public Element getBirthDate() 
		{
			return mBirthDate;
		}

		/**
		 * Get birthdate check digit value.
		 *
		 * @return Birthdate check digit value.
		 */
		public Element getBirthDateCheck() 
		{
			return mBirthDateCheck;
		}

		/**
		 * Get birth place value.
		 *
		 * @return Birth place value.
		 */
		public Element getBirthPlace() 
		{
			return mBirthPlace;
		}

		/**
		 * Get country code value.
		 *
		 * @return Country code value.
		 */
		public Element getCountryCode() 
		{
			return mCountryCode;
		}

		/**
		 * Get country name value.
		 *
		 * @return Country name value.
		 */
		public Element getCountryName() 
		{
			return mCountryName;
		}

		/**
		 * Get subject document image.
		 *
		 * @return Subject document image.
		 */
		public Bitmap getDocumentImage() 
		{
			return mDocumentImage;
		}

		/**
		 * Get document number value.
		 *
		 * @return Document number value.
		 */
		public Element getDocumentNumber() 
		{
			return mDocumentNumber;
		}

		/**
		 * Get document number check digit value.
		 *
		 * @return Document number check digit value.
		 */
		public Element getDocumentNumberCheck() 
		{
			return mDocumentNumberCheck;
		}

		/**
		 * Get expiry date value.
		 *
		 * @return Expiry date value.
		 */
		public Element getExpiryDate() 
		{
			return mExpiryDate;
		}

		/**
		 * Get expiry date check digit value.
		 *
		 * @return Expiry date check digit value.
		 */
		public Element getExpiryDateCheck() 
		{
			return mExpiryDateCheck;
		}

        /**
         * Get face bounding box value.
         *
         * @return Face bounding box value.
         */
        public Rect getFaceLocation()
        {
            return mFaceLocation;
        }

		/**
		 * Get first name value.
		 *
		 * @return First name value.
		 */
		public Element getFirstName() 
		{
			return mFirstName;
		}

		/**
		 * Get full mrz value.
		 *
		 * @return Full mrz value.
		 */
		public Element getFullMrz() 
		{
			return mFullMrz;
		}

		/**
		 * Get issue date value.
		 *
		 * @return Issue date value.
		 */
		public Element getIssueDate() 
		{
			return mIssueDate;
		}

		/**
		 * Get last name value.
		 *
		 * @return Last name value.
		 */
		public Element getLastName() 
		{
			return mLastName;
		}

		/**
		 * Get middle name value.
		 *
		 * @return Middle name value.
		 */
		public Element getMiddleName() 
		{
			return mMiddleName;
		}

		/**
		 * Get mrz first line value.
		 *
		 * @return MRZ first line value.
		 */
		public Element getMrzLine1() 
		{
			return mMrzLine1;
		}

		/**
		 * Get mrz second line value.
		 *
		 * @return MRZ second line value.
		 */
		public Element getMrzLine2() 
		{
			return mMrzLine2;
		}

		/**
		 * Get mrz third line value.
		 *
		 * @return MRZ third line value.
		 */
		public Element getMrzLine3() 
		{
			// An empty third line, after '<' fillers are turned to spaces and trimmed, is reported
			// as null, so callers get null both when the line is absent and when it is blank.
			return (mMrzLine3 != null && TextUtils.isEmpty(mMrzLine3.getValue())) ? null : mMrzLine3;
		}

		/**
		 * Get country nationality code value.
		 *
		 * @return Country nationality code value.
		 */
		public Element getNationalityCode() 
		{
			return mNationalityCode;
		}

		/**
		 * Get country nationality name value.
		 *
		 * @return country nationality name value.
		 */
		public Element getNationalityName() 
		{
			return mNationalityName;
		}

		/**
		 * Get partial sum check value.
		 *
		 * @return Partial sum check value.
		 */
		public Element getPartialSumCheck() 
		{
			return mPartialSumCheck;
		}

		/**
		 * Get partial check digit value.
		 *
		 * @return Partial check digit value.
		 */
		public Element getPartialSumCheckDigit() 
		{
			// Returns the same element as getPartialSumCheck().
			return mPartialSumCheck;
		}

		/**
		 * Get personal number value.
		 *
		 * @return Personal number value.
		 */
		public Element getPersonalNumber() 
		{
			return mPersonalNumber;
		}

		/**
		 * Get primary type value.
		 *
		 * @return Primary type value.
		 */
		public Element getPrimaryType() 
		{
			return mPrimaryType;
		}

		/**
		 * Get secondary type value.
		 *
		 * @return Secondary type value.
		 */
		public Element getSecondaryType() 
		{
			return mSecondaryType;
		}

		/**
		 * Get person sex value.
		 *
		 * @return Person sex value.
		 */
		public Element getSex() 
		{
			return mSex;
		}

		@Override
		public String getValue() 
		{
			// Overrides only to expose the base value; it adds no behaviour.
			return super.getValue();
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() 
		{
			// Uses the same fields as equals, including the image, so equal objects hash alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((mBirthDate == null) ? 0 : mBirthDate.hashCode());
			result = prime * result + ((mBirthDateCheck == null) ? 0 : mBirthDateCheck.hashCode());
			result = prime * result + ((mBirthPlace == null) ? 0 : mBirthPlace.hashCode());
			result = prime * result + ((mCountryCode == null) ? 0 : mCountryCode.hashCode());
			result = prime * result + ((mCountryName == null) ? 0 : mCountryName.hashCode());
			result = prime * result + ((mDocumentImage == null) ? 0 : mDocumentImage.hashCode());
			result = prime * result + ((mDocumentNumber == null) ? 0 : mDocumentNumber.hashCode());
			result = prime * result + ((mDocumentNumberCheck == null) ? 0 : mDocumentNumberCheck.hashCode());
			result = prime * result + ((mExpiryDate == null) ? 0 : mExpiryDate.hashCode());
			result = prime * result + ((mExpiryDateCheck == null) ? 0 : mExpiryDateCheck.hashCode());
            result = prime * result + ((mFaceLocation == null) ? 0 : mFaceLocation.hashCode());
			result = prime * result + ((mFirstName == null) ? 0 : mFirstName.hashCode());
			result = prime * result + ((mFullMrz == null) ? 0 : mFullMrz.hashCode());
			result = prime * result + ((mIssueDate == null) ? 0 : mIssueDate.hashCode());
			result = prime * result + ((mLastName == null) ? 0 : mLastName.hashCode());
			result = prime * result + ((mMiddleName == null) ? 0 : mMiddleName.hashCode());
			result = prime * result + ((mMrzLine1 == null) ? 0 : mMrzLine1.hashCode());
			result = prime * result + ((mMrzLine2 == null) ? 0 : mMrzLine2.hashCode());
			result = prime * result + ((mMrzLine3 == null) ? 0 : mMrzLine3.hashCode());
			result = prime * result + ((mNationalityCode == null) ? 0 : mNationalityCode.hashCode());
			result = prime * result + ((mNationalityName == null) ? 0 : mNationalityName.hashCode());
			result = prime * result + ((mPartialSumCheck == null) ? 0 : mPartialSumCheck.hashCode());
			result = prime * result + ((mPersonalNumber == null) ? 0 : mPersonalNumber.hashCode());
			result = prime * result + ((mPersonalNumberCheck == null) ? 0 : mPersonalNumberCheck.hashCode());
			result = prime * result + ((mPrimaryType == null) ? 0 : mPrimaryType.hashCode());
			result = prime * result + ((mSecondaryType == null) ? 0 : mSecondaryType.hashCode());
			result = prime * result + ((mSex == null) ? 0 : mSex.hashCode());
			return result;
		}

		/**
		 * Update subject document image.
		 *
		 * @param image New subject document image.
		 */
		public void setDocumentImage(Bitmap image) 
		{
			mDocumentImage = image;
		}

		@Override
        public String toString()
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("FirstName: ").append(mFirstName).append("\n");
            stringBuilder.append("MiddleName: ").append(mMiddleName).append("\n");
            stringBuilder.append("LastName: ").append(mLastName).append("\n");
            stringBuilder.append("BirthDate: ").append(mBirthDate).append("\n");
            stringBuilder.append("ExpiryDate: ").append(mExpiryDate).append("\n");
            stringBuilder.append("IssueDate: ").append(mIssueDate).append("\n");
            stringBuilder.append("DocumentNumber: ").append(mDocumentNumber).append("\n");
            stringBuilder.append("PersonalNumber: ").append(mPersonalNumber).append("\n");
            stringBuilder.append("Sex: ").append(mSex).append("\n");
            stringBuilder.append("BirthPlace: ").append(mBirthPlace).append("\n");
            stringBuilder.append("CountryCode: ").append(mCountryCode).append("\n");
            stringBuilder.append("NationalityCode: ").append(mNationalityCode).append("\n");
            stringBuilder.append("CountryName: ").append(mCountryName).append("\n");
            stringBuilder.append("NationalityName: ").append(mNationalityName).append("\n");
            stringBuilder.append("MrzLine1: ").append(mMrzLine1).append("\n");
            stringBuilder.append("MrzLine2: ").append(mMrzLine2).append("\n");
            stringBuilder.append("MrzLine3: ").append(mMrzLine3).append("\n");
            stringBuilder.append("FullMrz: ").append(mFullMrz).append("\n");
            stringBuilder.append("PrimaryType: ").append(mPrimaryType).append("\n");
            stringBuilder.append("SecondaryType: ").append(mSecondaryType).append("\n");
            stringBuilder.append("BirthDateCheck: ").append(mBirthDateCheck).append("\n");
            stringBuilder.append("ExpiryDateCheck: ").append(mExpiryDateCheck).append("\n");
            stringBuilder.append("DocumentNumberCheck: ").append(mDocumentNumberCheck).append("\n");
            stringBuilder.append("PersonalNumberCheck: ").append(mPersonalNumberCheck).append("\n");
            stringBuilder.append("PartialSumCheck: ").append(mPartialSumCheck).append("\n");
            stringBuilder.append("FaceLocation: ").append(mFaceLocation).append("\n");

            return stringBuilder.toString();
        }

		/* (non-Javadoc)
		 * @see com.torbedor.idsmart.core.MetadataObject#writeToParcel(android.os.Parcel, int)
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) 
        {
			// Base type and value go first; the IcaoMetadata(Parcel) constructor reads them back
			// through super(in).
			super.writeToParcel(dest, flags);
			
			// The order of the writes below is the parcel format; adding a field means adding it
			// at the same place in the constructor. Null fields are allowed.
			dest.writeParcelable(mFirstName, flags);
			dest.writeParcelable(mMiddleName, flags);
			dest.writeParcelable(mLastName, flags);
			dest.writeParcelable(mBirthDate, flags);
			dest.writeParcelable(mExpiryDate, flags);
			dest.writeParcelable(mIssueDate, flags);
			dest.writeParcelable(mDocumentNumber, flags);
			dest.writeParcelable(mPersonalNumber, flags);
			dest.writeParcelable(mSex, flags);
			dest.writeParcelable(mBirthPlace, flags);
			dest.writeParcelable(mCountryCode, flags);
			dest.writeParcelable(mNationalityCode, flags);
			dest.writeParcelable(mCountryName, flags);
			dest.writeParcelable(mNationalityName, flags);
			dest.writeParcelable(mMrzLine1, flags);
			dest.writeParcelable(mMrzLine2, flags);
			dest.writeParcelable(mMrzLine3, flags);
			dest.writeParcelable(mFullMrz, flags);
			dest.writeParcelable(mPrimaryType, flags);
			dest.writeParcelable(mSecondaryType, flags);
			dest.writeParcelable(mBirthDateCheck, flags);
			dest.writeParcelable(mExpiryDateCheck, flags);
			dest.writeParcelable(mDocumentNumberCheck, flags);
			dest.writeParcelable(mPersonalNumberCheck, flags);
			dest.writeParcelable(mPartialSumCheck, flags);
            dest.writeParcelable(mFaceLocation, flags);
        }
    }

	/**
	 * Perform reading from frame.
	 */
	public IcaoMetadata read(byte[] frame, int frameWidth, int frameHeight, int frameFormat, Point[] documentRegionCorners, MrzReader.MachineReadableZoneMetadata mrz) 
	{
		// The frame must be a non-empty NV21 buffer with non-zero width and height, and mrz is
		// required.
		if(frame == null)
			throw new NullPointerException("Frame buffer is null");
		if(frame.length == 0)
			throw new IllegalArgumentException("Frame buffer can't be empty");
		if(frameWidth == 0 || frameHeight == 0)
			throw new IllegalArgumentException("Frame width and height should be > 0");
		if(frameFormat != ImageFormat.NV21)
			throw new IllegalArgumentException("Provided image format is not supported. " +
					"Currently DocumentDetector supports only ImageFormat.NV21");
		// Corners may be null; when given there must be exactly four.
		if(documentRegionCorners != null && documentRegionCorners.length != 4)
			throw new IllegalArgumentException("Invalid region. Document region should have 4 corners.");
		if(mrz == null)
			throw new NullPointerException("Mrz data is null");
		
		// The face detector model is loaded by the native code from the face data directory of the
		// IDSmart instance.
		return nativeReadFromFrame(mCharacterRecognizer.getNativeHandle(), 
			frame, frameWidth, frameHeight, frameFormat, documentRegionCorners, mrz, 
			IDSmart.getInstance().getFaceDataDir() + "/haarcascade_frontalface_default.xml");
	}

	/**
	 * Perform reading from frame.
	 */
	static private native IcaoMetadata nativeReadFromFrame(long engineHandle, byte[] frame, int frameWidth, int frameHeight, 
		int frameFormat, Point[] documentRegionCorners, MrzReader.MachineReadableZoneMetadata mrz, String faceDetectorClassifierPath);

	/* (non-Javadoc)
	 * @see com.torbedor.idsmart.core.Releasable#release()
	 */
	@Override
	public void release() 
	{
		// Frees the engine's native resources; the reader cannot read after this.
		mCharacterRecognizer.release();
	}
}
