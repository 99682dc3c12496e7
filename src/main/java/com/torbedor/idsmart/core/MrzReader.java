/*
 * Locates and reads the machine readable zone of a document through a native library loaded when
 * the class initialises. The constructor builds a native detector from the configuration directory
 * and an OcrEngine limited to MRZ characters; mHandle holds the detector, and native calls receive
 * one or both handles. Detection returns four corner points, plus an optional fifth whose x value
 * is a deskew angle, wrapped in a MachineReadableZoneFeature. Recognition returns a
 * MachineReadableZoneMetadata built from Element and CheckDigitElement values. Callers construct,
 * use and then call release, which finalize also calls.
 */
package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.idsmart.IDSmart;
import com.torbedor.idsmart.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * MrzReader detects and recognises the machine readable zone (MRZ) of a document image.
 *
 */
public class MrzReader implements Detector, Reader {

	/**
	 * Special callback for MRZ detection API.
	 * 
	 *
	 */
	public interface DetectionCallback {
		/**
		 * Receives the corner points of a region during detectAndRecognise; the callback object is
		 * handed to the native call as is.
		 */
		public void onDetected(Point[] coordinates);
	}
	
	/**
	 * An Element that also stores a calculated check digit, so isValid can compare the digit that
	 * was read against it; its Parcel layout is the Element fields followed by one int.
	 */
	public static class CheckDigitElement extends Element {

		/**
		 * Parcelable factory; it reads through the Parcel constructor, so field order matches
		 * writeToParcel.
		 */
		public static final Parcelable.Creator<CheckDigitElement> CREATOR = new Parcelable.Creator<CheckDigitElement>() {
			@Override
			public final CheckDigitElement createFromParcel(android.os.Parcel source) {
				return new CheckDigitElement(source);
			}
			@Override
			public CheckDigitElement[] newArray(int size) {
				return new CheckDigitElement[size];
			}
		};
		
		/**
		 * Check digit computed for the related field, which isValid compares with the digit that
		 * was read; 0 when built with the no-argument constructor.
		 */
		private final int mCalculated;
		
		public CheckDigitElement() {
			super();
			mCalculated = 0;
		}
		
		/**
		 * Reads the Element fields first, then mCalculated, mirroring writeToParcel; changing
		 * either order breaks round trips.
		 */
		public CheckDigitElement(Parcel parcel) {
			super(parcel);
			mCalculated   = parcel.readInt();
		}
		
		public CheckDigitElement(final String value, final int confidence,
				final PointF topLeft, final PointF topRight,
				final PointF bottomRight, final PointF bottomLeft,
				final int calculated){
			super(value, confidence, topLeft, topRight, bottomRight, bottomLeft);
			mCalculated = calculated;
			
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public boolean equals(Object o) {
			if(this == o){
				return true;
			} else if(!super.equals(o)){
				return false;
			} else if(!(o instanceof CheckDigitElement)){
				return false;
			}
			CheckDigitElement other = (CheckDigitElement)o;
			// Only reached when the Element fields already match, so equality also needs the same
			// calculated digit.
			return mCalculated == other.mCalculated;			
		}
		
		public int getCalculated() {
			return mCalculated;
		}
		
		@Override
		public int hashCode() {
			int result = super.hashCode();
			// Extends the Element hash with mCalculated, keeping hashCode consistent with equals.
			result = 31 * result + mCalculated;
			return result;
		}
		
		/**
		 * Passes when the raw value is exactly the filler '<'; otherwise parses the formatted
		 * value and compares it with mCalculated. Example: raw "7" with mCalculated 7 passes, raw
		 * "7" with 3 fails, raw "A" throws NumberFormatException and fails, and an all-blank value
		 * formats to "" and fails the same way. Expects a non-null value.
		 */
		public boolean isValid() {
			try{
				if(!getValue(false).equals("<") && !getValue().equals(" ") && Integer.parseInt(getValue()) != mCalculated){
					return false;
				}	
				return true;
			} catch(NumberFormatException nfe){
				return false;
			}			
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes after the Element fields so the Parcel constructor reads them back in the
			// same order.
			super.writeToParcel(dest, flags);
			dest.writeInt(mCalculated);
		}
		
	}
	
	/**
	 * One recognised MRZ value with its confidence and the four corners of the quadrilateral it
	 * was read from; all fields are final, and equality compares corners by coordinates rather
	 * than identity.
	 */
	public static class Element implements Parcelable {
		
		/**
		 * Parcelable factory delegating to the Parcel constructor.
		 */
		public static final Parcelable.Creator<Element> CREATOR = new Parcelable.Creator<Element>() {
			@Override
			public final Element createFromParcel(android.os.Parcel source) {
				return new Element(source);
			}
			@Override
			public Element[] newArray(int size) {
				return new Element[size];
			}
		};
		
		/**
		 * Value of the MRZ Element
		 */
		final String mValue;
		
		/**
		 * Recognition confidence of the value
		 */
		private final int mConfidence;
		
		/**
		 * Top left corner 
		 */
		private final PointF mTopLeftCorner;
		
		/**
		 * Top right corner
		 */		
		private final PointF mTopRightCorner;
		
		/**
		 * Bottom right corner
		 */		
		private final PointF mBottomRightCorner;
		
		/**
		 * Bottom left corner
		 */
		private final PointF mBottomLeftCorner;
		
		/**
		 * Empty value, zero confidence and all corners at the origin.
		 */
		public Element(){
			mValue = "";
			mConfidence = 0;
			mTopLeftCorner = new PointF(0f,0f);
			mTopRightCorner = new PointF(0f,0f);
			mBottomRightCorner = new PointF(0f,0f);
			mBottomLeftCorner = new PointF(0f,0f);
		}
		
		/**
		 * Reads the value, the confidence, then the corners top-left, top-right, bottom-right,
		 * bottom-left; this order must match writeToParcel.
		 */
		public Element(Parcel parcel) {			
			mValue             = parcel.readString();
			mConfidence        = parcel.readInt();
			mTopLeftCorner     = parcel.readParcelable(PointF.class.getClassLoader());
			mTopRightCorner    = parcel.readParcelable(PointF.class.getClassLoader());
			mBottomRightCorner = parcel.readParcelable(PointF.class.getClassLoader());
			mBottomLeftCorner  = parcel.readParcelable(PointF.class.getClassLoader());
		}
		
		/**
		 * Stores the given PointF objects themselves, so later changes to them show through the
		 * getters.
		 */
		public Element(final String value, final int confidence, 
				final PointF topLeft, final PointF topRight,
				final PointF bottomRight, final PointF bottomLeft) {
			mValue = value;
			mConfidence = confidence;
			mTopLeftCorner = topLeft;
			mTopRightCorner = topRight;
			mBottomRightCorner = bottomRight;
			mBottomLeftCorner = bottomLeft;
		}
		
		/**
		 * Uses Float.compare, under which NaN equals NaN and 0.0 differs from -0.0. The caller
		 * ensures p1 is non-null; a null p2 counts as unequal.
		 */
		private boolean comparePointF(final PointF p1, final PointF p2) {
			if(p2 == null ||
				Float.compare(p1.x, p2.x) != 0 ||
				Float.compare(p1.y, p2.y) != 0) {
				return false;
			}
			return true;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public boolean equals(Object o) {
			if(this == o) {
				return true;
			} else if(o == null) {
				return false;
			} else if(!(o instanceof Element)) {
				return false;
			}
			// Corners, confidence and value must all match; a null corner only equals another null
			// corner.
			Element other = (Element)o;
			if (mBottomLeftCorner == null) {
				if (other.mBottomLeftCorner != null)
					return false;
			} else if(!comparePointF(mBottomLeftCorner, other.mBottomLeftCorner)) {
				return false;
			}
			if (mBottomRightCorner == null) {
				if (other.mBottomRightCorner != null)
					return false;
			} else if(!comparePointF(mBottomRightCorner, other.mBottomRightCorner)) {
				return false;
			}
			if (mConfidence != other.mConfidence)
				return false;
			if (mTopLeftCorner == null) {
				if (other.mTopLeftCorner != null)
					return false;
			} else if(!comparePointF(mTopLeftCorner, other.mTopLeftCorner)) {
				return false;
			}
			if (mTopRightCorner == null) {
				if (other.mTopRightCorner != null)
					return false;
			} else if(!comparePointF(mTopRightCorner, other.mTopRightCorner)) {
				return false;
			}
			// The raw, unformatted values are compared, so "<" fillers matter here.
			if (!(StringUtils.isEqual(mValue, other.mValue)))
				return false;
			return true;

		}

		public PointF getBottomLeftCorner() {
			return mBottomLeftCorner;
		}

		public PointF getBottomRightCorner() {
			return mBottomRightCorner;
		}
		
		public int getConfidence() {
			return mConfidence;
		}

		public PointF getTopLeftCorner() {
			return mTopLeftCorner;
		}
		
		public PointF getTopRightCorner() {
			return mTopRightCorner;
		}
		
		public String getValue() {
			return getValue(true);
		}
		
		/**
		 * When formatted, each '<' filler becomes a space and the ends are trimmed; for example
		 * "SMITH<<JOHN<<" becomes "SMITH  JOHN". Unformatted, or when the value is null, mValue is
		 * returned unchanged.
		 */
		public String getValue(boolean formated) {
			if (formated && mValue != null) {
				return mValue.replaceAll("<", " ").trim();
			}
			return mValue;
		}

		@Override
		public int hashCode() {
			// Hashes the same fields equals compares; a null field contributes 0.
			final int prime = 31;
			int result = 1;
			result = prime
					* result
					+ ((mBottomLeftCorner == null) ? 0 : mBottomLeftCorner
							.hashCode());
			result = prime
					* result
					+ ((mBottomRightCorner == null) ? 0 : mBottomRightCorner
							.hashCode());
			result = prime * result + mConfidence;
			result = prime
					* result
					+ ((mTopLeftCorner == null) ? 0 : mTopLeftCorner.hashCode());
			result = prime
					* result
					+ ((mTopRightCorner == null) ? 0 : mTopRightCorner
							.hashCode());
			result = prime * result
					+ ((mValue != null) ? mValue.hashCode() : 0);
			return result;

		}
		
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("value: ").append(mValue);
			result.append("; confidence: ").append(mConfidence);
			result.append("; tl: ").append(mTopLeftCorner);
			result.append("; tr: ").append(mTopRightCorner);
			result.append("; br: ").append(mBottomRightCorner);
			result.append("; bl: ").append(mBottomLeftCorner);
			return result.toString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This field order defines the Parcel layout that Element(Parcel) reads and
			// CheckDigitElement extends.
			dest.writeString(mValue);
			dest.writeInt(mConfidence);
			dest.writeParcelable(mTopLeftCorner, flags);
			dest.writeParcelable(mTopRightCorner, flags);
			dest.writeParcelable(mBottomRightCorner, flags);
			dest.writeParcelable(mBottomLeftCorner, flags);			
		}
	}
	
	/**
	 * Recognition result holding the whole MRZ, its lines and each parsed field as Elements, the
	 * check digits as CheckDigitElements, plus rotation, MRZ type and an optional document image.
	 * Apart from setDocumentImage there are no setters; in this code the Parcel constructor fills
	 * the fields. The image is not written to a Parcel, so a copy made through one has a null
	 * image.
	 */
	public static class MachineReadableZoneMetadata extends MetadataObject{

		/**
		 * Parcelable factory delegating to the Parcel constructor.
		 */
		public static final Parcelable.Creator<MachineReadableZoneMetadata> CREATOR = new Parcelable.Creator<MachineReadableZoneMetadata>() {
			@Override
			public final MachineReadableZoneMetadata createFromParcel(android.os.Parcel source) {
				return new MachineReadableZoneMetadata(source);
			}
			@Override
			public MachineReadableZoneMetadata[] newArray(int size) {
				return new MachineReadableZoneMetadata[size];
			}
		};
		
		/**
		 * The rotation angle of the MRZ.
		 */
		private float mRotation;
		
		/**
		 * Type of the MRZ
		 */
		private String mMrzType;
		
		/**
		 * Full MRZ
		 */
		
		private Element mFullMrz;
		
		/**
		 * First MRZ line
		 */
		private Element mMrzLine1;
		
		/**
		 * Second MRZ line
		 */
		private Element mMrzLine2;
		
		/**
		 * Third MRZ line
		 */
		private Element mMrzLine3;
		
		/**
		 * Document type
		 */
		private Element mPrimaryType;
		
		/**
		 * Secondary document type
		 */
		private Element mSecondaryType;
		
		/**
		 * Document issuing state
		 */
		private Element mIssuer;
		
		/**
		 * Document number
		 */
		private Element mDocumentNumber;
		
		/**
		 * Document number check digit
		 */
		private CheckDigitElement mDocumentNumberCheck;
		
		/**
		 * Sex
		 */
		private Element mSex;
		
		/**
		 * First Name
		 */
		private Element mFirstName;
		
		/**
		 * Middle Name
		 */
		private Element mMiddleName;
		
		/**
		 * Last Name
		 */
		private Element mLastName;
		
		/**
		 * Nationality
		 */
		private Element mNationality;	


		/**
		 * Date of birth
		 */
		private Element mBirthDate;
		
		/**
		 * Date of birth Check Digit
		 */
		private CheckDigitElement mBirthDateCheck;
		
		/**
		 * Expiry date
		 */
		private Element mExpiryDate;
		
		/**
		 * Expiry Date Check Digit
		 */
		private CheckDigitElement mExpiryDateCheck;
		
		/**
		 * Optional value 1
		 */
		private Element mOptionalValue1;
		
		/**
		 * Optional value 1 check digit
		 */
		private CheckDigitElement mOptionalValue1Check;
		
		/**
		 * Optional value 2
		 */
		private Element mOptionalValue2;

		/**
		 * Partial sum check digit
		 */
		private CheckDigitElement mPartialSumCheck;

		/**
		 * Extracted MRZ Document Image
		 */
		private Bitmap mDocumentImage;
		
		
		/**
		 * Tags the object as MachineReadableZone metadata; every object field starts null and
		 * rotation starts at 0.
		 */
		public MachineReadableZoneMetadata() {
			super(MetadataObject.Type.MachineReadableZone);
		}
		
		/**
		 * Reads the MetadataObject fields, then rotation, type and each Element in exactly the
		 * order writeToParcel writes them; check-digit fields use the CheckDigitElement class
		 * loader.
		 */
		public MachineReadableZoneMetadata(Parcel parcel) {
			super(parcel);
			mRotation         = parcel.readFloat();
			mMrzType          = parcel.readString();
			mFullMrz          = parcel.readParcelable(Element.class.getClassLoader());
			mMrzLine1         = parcel.readParcelable(Element.class.getClassLoader());
			mMrzLine2         = parcel.readParcelable(Element.class.getClassLoader());
			mMrzLine3         = parcel.readParcelable(Element.class.getClassLoader());
			mPrimaryType      = parcel.readParcelable(Element.class.getClassLoader());
			mSecondaryType    = parcel.readParcelable(Element.class.getClassLoader());
			mIssuer           = parcel.readParcelable(Element.class.getClassLoader());
			mDocumentNumber   = parcel.readParcelable(Element.class.getClassLoader());
			mDocumentNumberCheck = parcel.readParcelable(CheckDigitElement.class.getClassLoader());
			mSex              = parcel.readParcelable(Element.class.getClassLoader());
			mFirstName        = parcel.readParcelable(Element.class.getClassLoader());
			mMiddleName       = parcel.readParcelable(Element.class.getClassLoader());
			mLastName         = parcel.readParcelable(Element.class.getClassLoader());
			mNationality      = parcel.readParcelable(Element.class.getClassLoader());
			mBirthDate        = parcel.readParcelable(Element.class.getClassLoader());
			mBirthDateCheck   = parcel.readParcelable(CheckDigitElement.class.getClassLoader());
			mExpiryDate       = parcel.readParcelable(Element.class.getClassLoader());
			mExpiryDateCheck  = parcel.readParcelable(CheckDigitElement.class.getClassLoader());
			mOptionalValue1   = parcel.readParcelable(Element.class.getClassLoader());
			mOptionalValue1Check = parcel.readParcelable(CheckDigitElement.class.getClassLoader());
			mOptionalValue2 = parcel.readParcelable(Element.class.getClassLoader());
			mPartialSumCheck = parcel.readParcelable(CheckDigitElement.class.getClassLoader());
		}
		
		/**
		 * Null-safe equality: two nulls match, and a null never matches a non-null.
		 */
		private boolean isEqual(CheckDigitElement el1, CheckDigitElement el2) {
			if (el1 == null) {
				if (el2 != null) {
					return false;
				}
			} else if (!el1.equals(el2)) {
				return false;
			}
			return true;
		}
		
		/**
		 * Same null rule for plain Elements; the CheckDigitElement overload is chosen only when
		 * both arguments are declared as check digits.
		 */
		private boolean isEqual(Element el1, Element el2) {
			if (el1 == null) {
				if (el2 != null) {
					return false;
				}
			} else if (!el1.equals(el2)) {
				return false;
			}
			return true;
		}
		
		@Override
		public int describeContents() {
			return super.describeContents();
		}
		
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (!(o instanceof MachineReadableZoneMetadata))
				return false;
			MachineReadableZoneMetadata other = (MachineReadableZoneMetadata) o;
			if (!isEqual(mBirthDate, other.mBirthDate)) return false;
			if (!isEqual(mBirthDateCheck, other.mBirthDateCheck)) return false;
			if (!isEqual(mDocumentNumber, other.mDocumentNumber)) return false;
			if (!isEqual(mDocumentNumberCheck, other.mDocumentNumberCheck)) return false;
			if (!isEqual(mExpiryDate, other.mExpiryDate)) return false;
			if (!isEqual(mExpiryDateCheck, other.mExpiryDateCheck)) return false;			
			if (!isEqual(mFirstName, other.mFirstName)) return false;
			if (!isEqual(mFullMrz, other.mFullMrz)) return false;
			if (!isEqual(mIssuer, other.mIssuer)) return false;
			if (!isEqual(mLastName, other.mLastName)) return false;
			if (!isEqual(mMiddleName, other.mMiddleName)) return false;
			// The image counts toward equality through Bitmap.equals, with the same null rule as
			// the Elements.
			if (mDocumentImage == null) {
				if (other.mDocumentImage != null)
					return false;
			} else if (!mDocumentImage.equals(other.mDocumentImage))
				return false;
			if (!isEqual(mMrzLine1, other.mMrzLine1)) return false;
			if (!isEqual(mMrzLine2, other.mMrzLine2)) return false;
			if (!isEqual(mMrzLine3, other.mMrzLine3)) return false;
			if (!(StringUtils.isEqual(mMrzType, other.mMrzType)))
				return false;
			if (!isEqual(mNationality, other.mNationality)) return false;
			if (!isEqual(mOptionalValue1, other.mOptionalValue1)) return false;
			if (!isEqual(mOptionalValue1Check, other.mOptionalValue1Check)) return false;
			if (!isEqual(mOptionalValue2, other.mOptionalValue2)) return false;
			if (!isEqual(mPartialSumCheck, other.mPartialSumCheck)) return false;			
			if (!isEqual(mPrimaryType, other.mPrimaryType)) return false;
			if (!isEqual(mSecondaryType, other.mSecondaryType)) return false;
			if (!isEqual(mSex, other.mSex)) return false;
			// Rotation is compared by bit pattern, so two NaN angles are equal.
			return Float.floatToIntBits(mRotation) == Float
					.floatToIntBits(other.mRotation);
		}
		
		public Element getBirthDate() {
			return mBirthDate;
		}

		public CheckDigitElement getBirthDateCheck() {
			return mBirthDateCheck;
		}

		/**
		 * Get the document image.
		 * @return Bitmap holding the document image
		 */
		public Bitmap getDocumentImage() {
			return mDocumentImage;
		}

		public Element getDocumentNumber() {
			return mDocumentNumber;
		}

		public CheckDigitElement getDocumentnumberCheckDigit() {
			return mDocumentNumberCheck;
		}

		public Element getExpiryDate() {
			return mExpiryDate;
		}

		public CheckDigitElement getExpiryDateCheck() {
			return mExpiryDateCheck;
		}

		public Element getFirstName() {
			return mFirstName;
		}
		
		public Element getFullMrz() {
			return mFullMrz;
		}
		/**
		 * 
		 * @return  Type of the MRZ
		 */
		public String getIcaoType() {
			return mMrzType;
		}

		public Element getIssuer() {
			return mIssuer;
		}
		
		
		public Element getLastName() {
			return mLastName;
		}
		

		public Element getMiddleName() {
			return mMiddleName; 
		}

		public Element getMrzLine1() {
			return mMrzLine1;
		}
	
		public Element getMrzLine2() {
			return mMrzLine2;
		}
	
		public Element getMrzLine3() {
			return mMrzLine3;
		}
	
		public Element getNationality() {
			return mNationality;
		}
	
		public Element getOptionalValue1() {
			return mOptionalValue1;
		}
	
		public CheckDigitElement getOptionalValue1Check() {
			return mOptionalValue1Check;
		}
	
		public Element getOptionalValue2() {
			return mOptionalValue2;
		}
	
		public CheckDigitElement getPartialSumCheckDigit() {
			return mPartialSumCheck;
		}
	
		public Element getPrimaryType() {
			return mPrimaryType;
		}

		/**
		 * Get the rotation angle of the MRZ region.
		 * @return rotation of mrz
		 */
		public float getRotationAngle() {
			return mRotation;
		}

		public Element getSecondaryType() {
			return mSecondaryType;
		}

		public Element getSex() {
			return mSex;
		}
		
		@Override
		public String getValue() {
			// Returns the formatted full MRZ text; mFullMrz must be set, which the no-argument
			// constructor does not do.
			return mFullMrz.getValue();
		}

		@Override
		public int hashCode() {
			// Covers the same fields as equals, including the image and the rotation bits.
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((mBirthDate == null) ? 0 : mBirthDate.hashCode());
			result = prime
					* result
					+ ((mBirthDateCheck == null) ? 0 : mBirthDateCheck
							.hashCode());
			result = prime * result
					+ ((mDocumentImage == null) ? 0 : mDocumentImage.hashCode());
			result = prime
					* result
					+ ((mDocumentNumber == null) ? 0 : mDocumentNumber
							.hashCode());
			result = prime
					* result
					+ ((mDocumentNumberCheck == null) ? 0 : mDocumentNumberCheck
							.hashCode());
			result = prime * result
					+ ((mExpiryDate == null) ? 0 : mExpiryDate.hashCode());
			result = prime
					* result
					+ ((mExpiryDateCheck == null) ? 0 : mExpiryDateCheck
							.hashCode());
			result = prime * result
					+ ((mFirstName == null) ? 0 : mFirstName.hashCode());
			result = prime * result
					+ ((mFullMrz == null) ? 0 : mFullMrz.hashCode());
			result = prime * result
					+ ((mIssuer == null) ? 0 : mIssuer.hashCode());
			result = prime * result
					+ ((mLastName == null) ? 0 : mLastName.hashCode());
			result = prime * result
					+ ((mMiddleName == null) ? 0 : mMiddleName.hashCode());
			result = prime * result
					+ ((mMrzLine1 == null) ? 0 : mMrzLine1.hashCode());
			result = prime * result
					+ ((mMrzLine2 == null) ? 0 : mMrzLine2.hashCode());
			result = prime * result
					+ ((mMrzLine3 == null) ? 0 : mMrzLine3.hashCode());
			result = prime * result
					+ ((mMrzType == null) ? 0 : mMrzType.hashCode());
			result = prime * result
					+ ((mNationality == null) ? 0 : mNationality.hashCode());
			result = prime
					* result
					+ ((mOptionalValue1 == null) ? 0 : mOptionalValue1
							.hashCode());
			result = prime
					* result
					+ ((mOptionalValue1Check == null) ? 0 : mOptionalValue1Check
							.hashCode());
			result = prime
					* result
					+ ((mOptionalValue2 == null) ? 0 : mOptionalValue2.hashCode());
			result = prime
					* result
					+ ((mPartialSumCheck == null) ? 0 : mPartialSumCheck
							.hashCode());
			result = prime * result
					+ ((mPrimaryType == null) ? 0 : mPrimaryType.hashCode());
			result = prime * result + Float.floatToIntBits(mRotation);
			result = prime * result
					+ ((mSecondaryType == null) ? 0 : mSecondaryType.hashCode());
			result = prime * result + ((mSex == null) ? 0 : mSex.hashCode());
			return result;
		}

		/**
		 * ANDs the isValid results of the document number, birth date, expiry date and partial sum
		 * check digits. A null check digit is skipped, so with none present the result is true.
		 * The optional value 1 check digit takes no part.
		 */
		public boolean isValid(){
			boolean noErrors = true;
			if(mDocumentNumberCheck != null){
				noErrors &= mDocumentNumberCheck.isValid();
			}
			if(mBirthDateCheck != null){
				noErrors &= mBirthDateCheck.isValid();
			}
			if(mExpiryDateCheck != null){
				noErrors &= mExpiryDateCheck.isValid();
			}
			if(mPartialSumCheck != null){
				noErrors &= mPartialSumCheck.isValid();
			}					
			return noErrors;
		}
		
		/**
		 * Set the document image.
		 * @param documentImage Bitmap containing the image.
		 */
		public void setDocumentImage(Bitmap documentImage) {
			mDocumentImage = documentImage;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes the MetadataObject fields first, then this class's fields in the order the
			// Parcel constructor reads them; mDocumentImage is not written.
			super.writeToParcel(dest, flags);
			dest.writeFloat(mRotation);
			dest.writeString(mMrzType);
			dest.writeParcelable(mFullMrz, flags);
			dest.writeParcelable(mMrzLine1, flags);
			dest.writeParcelable(mMrzLine2, flags);
			dest.writeParcelable(mMrzLine3, flags);
			dest.writeParcelable(mPrimaryType, flags);
			dest.writeParcelable(mSecondaryType, flags);
			dest.writeParcelable(mIssuer, flags);
			dest.writeParcelable(mDocumentNumber, flags);
			dest.writeParcelable(mDocumentNumberCheck, flags);
			dest.writeParcelable(mSex, flags);
			dest.writeParcelable(mFirstName, flags);
			dest.writeParcelable(mMiddleName, flags);
			dest.writeParcelable(mLastName, flags);
			dest.writeParcelable(mNationality, flags);
			dest.writeParcelable(mBirthDate, flags);
			dest.writeParcelable(mBirthDateCheck, flags);
			dest.writeParcelable(mExpiryDate, flags);
			dest.writeParcelable(mExpiryDateCheck, flags);
			dest.writeParcelable(mOptionalValue1, flags);
			dest.writeParcelable(mOptionalValue1Check, flags);
			dest.writeParcelable(mOptionalValue2, flags);
			dest.writeParcelable(mPartialSumCheck, flags);
		}
	}

	/**
	 * Class represents MRZ feature, described by its corner points and
	 * an optional deskew angle.
	 * 
	 */
	public static class MachineReadableZoneFeature extends Feature {

		/**
		 * NaN means no deskew angle was detected; the constructors set it.
		 */
		private double mDeskewAngle = Double.NaN;

		/**
		 * Stays null unless the three-argument constructor is used.
		 */
		private String mIcaoDocumentClass = null;
		
		/**
		 * Constructs MRZ feature with four corner points.
		 *
		 * @param points four corner points
		 */
		public MachineReadableZoneFeature(Point[] points) {
			// Delegates with NaN to mark the angle as absent.
			this(points, Double.NaN);
		}

		/**
		 * Constructs MRZ feature with four corner points and deskew angle.
		 *
		 * @param points four corner points
		 * @param deskewAngle deskew angle
		 */
		public MachineReadableZoneFeature(Point[] points, double deskewAngle) {
			super(Feature.Type.MachineReadableZone, points);
			mDeskewAngle = deskewAngle;
		}
		
		/**
		 * Constructs MRZ feature with four corner points, deskew angle and ICAO document class
		 *
		 * @param points four corner points
		 * @param deskewAngle deskew angle
		 * @param icaoDocumentClass ICAO class of the document
		 */
		public MachineReadableZoneFeature(Point[] points, int deskewAngle, String icaoDocumentClass) {
			// The int angle is widened to double before delegating.
			this(points, deskewAngle);
			mIcaoDocumentClass = icaoDocumentClass;
		}	

		@Override
		public boolean equals(Object o) {			
			if (this == o) {
				return true;
			}

			if (o == null) {
				return false;
			}

			if (!(o instanceof MachineReadableZoneFeature)) {
				return false;
			}

			MachineReadableZoneFeature other = (MachineReadableZoneFeature) o;

			// Compares the angle by bit pattern, so two NaN angles are equal. Equality covers only
			// the angle and the class string, not the corner points held by Feature.
			if (Double.doubleToLongBits(mDeskewAngle) != Double
					.doubleToLongBits(other.mDeskewAngle)) {
				return false;
			}

			if (mIcaoDocumentClass == null) {
				if (other.mIcaoDocumentClass != null) {
					return false;
				}
			} else if (!mIcaoDocumentClass.equals(other.mIcaoDocumentClass)) {
				return false;
			}

			return true;
		}

		/**
		 * Gets the deskew angle of the MRZ.
		 *
		 * @return deskew angle.
		 *         {@link Double#NaN} if deskew angle was not detected.
		 */
		public double getDeskewAngle() {
			return mDeskewAngle;
		}

		/**
		 * @return icao class of the document
		 */
		public String getIcaoDocumentClass() {
			return mIcaoDocumentClass;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			long tempDeskewAngle = Double.doubleToLongBits(mDeskewAngle);
			// Folds the 64-bit angle bits into an int by XORing the high and low halves, the same
			// scheme Double.hashCode uses.
			result = prime * result + (int) (tempDeskewAngle ^ (tempDeskewAngle >>> 32));
			result = prime * result
					+ ((mIcaoDocumentClass == null) ? 0 : mIcaoDocumentClass.hashCode());
			return result;
		}
	}
	
	static final String TAG = MrzReader.class.getSimpleName();
	static final boolean DEBUG = false;
	
	static { System.loadLibrary("idsmart"); }

	
	/**
	 * The 26 uppercase letters, ten digits and the '<' filler, given to the OCR engine as its
	 * allowed characters.
	 */
	private static final String WHITE_CHARS_LIST = "QWERTYUIOPASDFGHJKLZXCVBNM0123456789<";
	
	/**
	 * OCR engine whose native handle is used for recognition; created in the constructor after the
	 * detector.
	 */
	private OcrEngine mCharacterRecognizer;
	/**
	 * Native detector instance; 0 means none, either because creation failed or because release
	 * already ran.
	 */
	private long mHandle = 0;
	
	/**
	 * The constructor treats a 0 result as failure to create the instance.
	 */
	private native static long createInstanceImpl(String configurationDir);
	private native static void destroyInstanceImpl(long instance);
	/**
	 * Java callers treat a null array as no result and a five-point array as four corners plus a
	 * deskew angle.
	 */
	private native static Point[] detectMRZImpl(long recPointer, Bitmap image);
	private native static Point[] detectMRZWithROIImpl(long recPointer, Bitmap image, Point[] points);
	private native static Point[] detectMRZRawImpl(long recPointer, byte[] data, int width, int height, int imageFormat, Point[] roi);
	private native static MachineReadableZoneMetadata recornizeMrzImp(long recPointer, Bitmap image);
	private native static MachineReadableZoneMetadata nativeDetectAndRecognizeMrz(long detectorHandle, long recognizerHandle, byte[] data, int width, int height, int imageFormat, DetectionCallback callback);
	
	/**
	 * Creates MRZ detector instance.
	 *
	 * @throws NullPointerException if failed to create MRZ detector instance
	 */
	public MrzReader() {
		// The configuration directory comes from the IDSmart singleton, and the native detector is
		// created from its path.
		final File mrzConfigurationDir = IDSmart.getInstance().getMrzDetectorConfigurationDir();
		mHandle = createInstanceImpl(mrzConfigurationDir.getPath());
		// Throws before the OCR engine is built, so a failed instance never gets an engine.
		if (mHandle == 0) {
			throw new NullPointerException("Failed to create MRZ detector instance.");
		}
		
		// The engine is limited to MRZ characters and the "mrz" language before any recognition
		// call.
		mCharacterRecognizer = new OcrEngine();
		mCharacterRecognizer.setWhiteChars(WHITE_CHARS_LIST);
		mCharacterRecognizer.setLanguage("mrz");
	}
	
	@Override
	public MachineReadableZoneFeature detect(Bitmap image, OnProgressChangeCallback callback) {
		if (image == null) {
			throw new NullPointerException("Image is null");
		}
		Point[] mrzPointsArray = detectMRZImpl(mHandle, image);
		if(mrzPointsArray != null) {
			// Keeps the first four points as corners; if fewer than four came back, the missing
			// entries are null.
			Point[] points = Arrays.copyOf(mrzPointsArray, 4);
			// an optional fifth point carries the deskew angle in its x value
			if (mrzPointsArray.length == 5){
				// The int x of the fifth point becomes the deskew angle as a double; with any
				// other array length the angle stays NaN.
				return new MachineReadableZoneFeature(points, mrzPointsArray[4].x);
			} else { 
				return new MachineReadableZoneFeature(points);
			}
		}
		// Returns null when the native call yields no points.
		return null;
	}

	@Override
	public MachineReadableZoneFeature detect(Bitmap image, ArrayList<Feature> regions) {
		// The regions list goes unused and no progress callback is passed; the native call gets no
		// region.
		return detect(image, (OnProgressChangeCallback)null);
	}
	
	@Override
	public MachineReadableZoneFeature detect(byte[] data, int frameWidth, int frameHeight, int imageFormat,
			ArrayList<Feature> regions) {
		// Regions are ignored; a null ROI is passed, so the native detector gets no region.
		return detect(data, frameWidth, frameHeight, imageFormat, (Point[])null);
	}
	
	@Override
	public MachineReadableZoneFeature detect(byte[] data, int frameWidth, int frameHeight, int imageFormat,
			Point[] fullFrameRoi) {
		// Validates the frame before it reaches native code: it must be non-null, non-empty, of
		// non-zero size and in NV21 format.
		if (data == null) {
			throw new NullPointerException("Freme buffer is null");
		}
		if (data.length == 0) {
			throw new IllegalArgumentException("Frame buffer can't be empty");
		}
		if (frameWidth == 0 || frameHeight == 0) {
			throw new IllegalArgumentException("Frame widht and height should be > 0");
		}
		if (imageFormat != ImageFormat.NV21) {
			throw new IllegalArgumentException("Provided image format is not supported. Currently DocumentDetector supports on ImageFormat.NV21");
		}
		
		// A non-null region needs at least two points; a null region passes through to the native
		// call.
		if (fullFrameRoi != null && fullFrameRoi.length < 2) {
			throw new IllegalArgumentException("Invalid region. Region should have at least 2 corners.");
		}

		// Same point handling as the Bitmap detect: four corners plus an optional angle in the
		// fifth point's x.
		Point[] mrzPointsArray = detectMRZRawImpl(mHandle, data, frameWidth, frameHeight, imageFormat, fullFrameRoi);
		if(mrzPointsArray != null) {
			if (mrzPointsArray.length == 5){
				return new MachineReadableZoneFeature(Arrays.copyOf(mrzPointsArray, 4), mrzPointsArray[4].x);
			} else { 
				return new MachineReadableZoneFeature(Arrays.copyOf(mrzPointsArray, 4));
			}
		}
		return null;
	}
	
	/**
	 * MRZ-specific API, extension function of detector interface.
	 * @param data Camera frame as byte array (could be obtained in onPreviewFrame)
	 * @param frameWidth Frame's width
	 * @param frameHeight Frame's height
	 * @param imageFormat Format of the provided frame (currently only NV21 supported)
	 * @param callback MRZ Detection callback.
	 * @return  {@link MachineReadableZoneMetadata} of the detected region or null.
	 */
	public MachineReadableZoneMetadata detectAndRecognise(byte[] data, int frameWidth, int frameHeight, int imageFormat, DetectionCallback callback) {
		// Same frame checks as detect, but there is no region argument.
		if (data == null) {
			throw new NullPointerException("Freme buffer is null");
		}
		if (data.length == 0) {
			throw new IllegalArgumentException("Frame buffer can't be empty");
		}
		if (frameWidth == 0 || frameHeight == 0) {
			throw new IllegalArgumentException("Frame widht and height should be > 0");
		}
		if (imageFormat != ImageFormat.NV21) {
			throw new IllegalArgumentException("Provided image format is not supported. Currently DocumentDetector supports on ImageFormat.NV21");
		}
		// Passes both the detector handle and the OCR engine handle, so detection and recognition
		// happen in one native call; the callback goes to native code with them.
		return nativeDetectAndRecognizeMrz(mHandle, mCharacterRecognizer.getNativeHandle(), data, frameWidth, frameHeight,
				imageFormat, callback);
	}
	
	@Override
	protected void finalize(){
		// Frees native resources if the caller never called release.
		release();
	}

	@Override
	public MachineReadableZoneMetadata recognise(Bitmap image) {
		if (image == null) {
			throw new NullPointerException("Bitmap is null");
		}
		// Only the OCR engine handle is used here; the detector handle plays no part.
		return recornizeMrzImp(mCharacterRecognizer.getNativeHandle(), image);
	}

	@Override
	public MachineReadableZoneMetadata recognise(String imagePath) throws ReaderException {
		if (imagePath == null) {
			throw new NullPointerException("Image path is null");
		}
		File imageFile = new File(imagePath);
		if (!imageFile.exists()) {
			throw new ReaderException(new FileNotFoundException("Image file do not exist"));
		} 
		// BitmapFactory.decodeFile returns null for a file it cannot decode, which
		// recognise(Bitmap) then rejects with NullPointerException.
		return recognise(BitmapFactory.decodeFile(imagePath));
	}

	@Override
	public MachineReadableZoneMetadata recognise(byte[] data, int frameWidth,
			int frameHeight, int imageFormat) {
		if (data == null) {
			throw new NullPointerException("Freme buffer is null");
		}
		if (data.length == 0) {
			throw new IllegalArgumentException("Frame buffer can't be empty");
		}
		if (frameWidth == 0 || frameHeight == 0) {
			throw new IllegalArgumentException("Frame width and height should be > 0");
		}
		if (imageFormat != ImageFormat.NV21) {
			throw new IllegalArgumentException("Provided image format is not supported. Currently DocumentDetector only supports ImageFormat.NV21");
		}
		
	    // Converts the NV21 frame to a Bitmap by compressing the full frame to JPEG at quality 100
	    // and then decoding those bytes; null strides let YuvImage use its default row strides.
	    YuvImage yuvImage = new YuvImage(data, imageFormat, frameWidth, frameHeight, null);
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    yuvImage.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, stream); 	    
	    byte[] imageBytes = stream.toByteArray();
	    // A JPEG that fails to decode yields null here, which recognise(Bitmap) rejects.
	    return recognise(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
	}

	@Override
	public void release() {		
		// The guard keeps a repeated call, or finalize after release, from destroying the native
		// detector twice; resetting to 0 marks it as gone.
		if(mHandle != 0){
			destroyInstanceImpl(mHandle);
			mHandle = 0;
		}
		// The OCR engine is released on every call, whether or not the detector was still live.
		mCharacterRecognizer.release();
	}
}
