package com.torbedor.idsmart.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.idsmart.IDSmart;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>DocumentClassificator is used for document classification of the input image.</p>
 *
 * <p>Usage example</p>
 *
 * <pre>
 * {@code
 * DocumentClassificator classifier = new DocumentClassificator();
 * DocumentClassificator.Document result = classifier.classify(srcImage);
 * classifier.release();
 * }
 * </pre>
 * <p><small><i>Note: Don't forget to call {@link #release()} to free native resources.</i></small></p>
 *
 */

public class DocumentClassificator implements Releasable {
	
	static final String TAG = DocumentClassificator.class.getSimpleName();
	
	/**
	 * Key/value settings passed unchanged to the native classifier on creation; entries with empty
	 * quotes are left for the native side to resolve.
	 */
	private static final String CONFIG = "" +
		"KeypointDetectortype =\"\"; " +
		"KeypointDescriptorType =\"\"; " +
		"HessianThreshold =\"\"; " +
		"KeypointsNumber=\"\"; " +
		"MatcherType=\"\"; " +
		"DescriptorHeader=\"descriptors\"; " +
		"KeyPointHeader=\"keypoints\"; " +
		"SignatureHeader=\"signatures\"; " +
		"ExctractDictinaryDescriptor = \"true\"; " +
		"BuildDictionary2 = \"true\"; " +
		"BuildSignature2 = \"true\"; " +
		"ExtractFeatureSet = \"true\"; " +
		"BuildConfusionMatrcix = \"true\"; " +
		"MatchingTest = \"false\"; " +
		"DownScalingRatio=\"0.4\"; " +
		"TraceLevel=\"0\";" +
		"FixWidth=\"530\";" +
		"FixHeight=\"333\";";
	
	/**
	 * File names below are joined to the classification data directory with "/" in the
	 * constructor, so they must stay relative names.
	 */
	private static final String DICTIONARY_FILE_NAME = "dictionary.yml";
	private static final String FIRST_MODEL_FILE_NAME = "model.model";
	private static final String DATABASE_FILE_NAME = "DocRep.s3db";
	private static final String SECOND_MODEL_DIR_NAME = "SecondPhaseSubModel";

	static {
		// Loads the native library before any native method of this class can be called.
		System.loadLibrary("idsmart");
	}

	/**
	 * Zero means no native instance exists, either because creation failed or because release()
	 * already ran.
	 */
	private long mNativeObject = 0;

	private static native long nativeCreateInstance(
			String config,
			String dictionaryFile, String modelFile, String databaseFile, String secondModelDir);
	private static native void nativeDestroyInstance(long address);
	private static native Document nativeClassify(long address, Bitmap image);

	/**
	 * <p>Bundle that stores the result of document classification operation.</p>
	 */
	public static class Document extends MetadataObject {
		private ArrayList<Field> mFriendlyNames = new ArrayList<>();
		private String mIdScanDocumentType;
		private String mFriendlyName;
		private float mConfidence;
		private float mScore;
		private float mRotationDegree;
		private Bitmap mDocumentImage;
		
		public Document() {
			super(Type.Document);
		}
		
		/**
		 * Reads fields in exactly the order writeToParcel writes them; changing one side without
		 * the other corrupts the unparcelled Document.
		 */
		public Document(Parcel in) {
			super(in);
			mIdScanDocumentType = in.readString();
			mFriendlyName = in.readString();
			mRotationDegree = in.readFloat();
			mScore = in.readFloat();
			mConfidence = in.readFloat();
			in.readTypedList(mFriendlyNames, Field.CREATOR);
		}
		
		/**
		 * Provides access to the confidence of document classification.
		 *
		 */
		public float getConfidence() {return mConfidence;}
		/**
		 * Provides access to the document image
		 */
		public Bitmap getDocumentImage() {return mDocumentImage;}
		/**
		 * Returns the array of {@link Field DocumentClassificator.Field} that contains fields/labels metadata for the document 
		 * 
		 * @return 
		 */
		public List<Field> getFields() {return mFriendlyNames;}
		/**
		 * Returns the displayable details of matching Document Type
		 * 
		 * @return 
		 */
		public String getFriendlyName() {return mFriendlyName;}
		/**
		 * Returns the matching Document Type
		 * 
		 * @return
		 */
		public String getIdScanDocumentType() {return mIdScanDocumentType;}

		/**
		 * Provides access to the degree of rotation of target image
		 *
		 */
		public float getRotationDegree() {return mRotationDegree;}
		/**
		 * Provide access to the score result of document classification
		 * 
		 * @return
		 */
		public float getScore() {return mScore;}

		/**
		 * Clears the rotation reported by classification so callers can mark it as already
		 * handled.
		 */
		public void resetRotationRequest() {
			mRotationDegree = 0;
		}

		public void setDocumentImage(Bitmap image) {mDocumentImage = image;}


		/**
		 * The document image is not written to the parcel, so a Document rebuilt from a parcel has
		 * no image.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(mIdScanDocumentType);
			dest.writeString(mFriendlyName);
			dest.writeFloat(mRotationDegree);
			dest.writeFloat(mScore);
			dest.writeFloat(mConfidence);
			dest.writeTypedList(mFriendlyNames);
		}

		public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>(){
			public Document createFromParcel(Parcel in) {
				return new Document(in);
			}
			public Document[] newArray(int size) {
				return new Document[size];
			}
		};
	}

	/**
	 * Represents metadata for a field found in the document.
	 */
	public static class Field implements Parcelable {

		private Rect mLocation;
		private String mLabel;

		public Field(Rect location, String label) {
			mLocation = location;
			mLabel = label;
		}

		/**
		 * Reads location then label, matching the order in writeToParcel.
		 */
		public Field(Parcel in) {
			mLocation = in.readParcelable(Rect.class.getClassLoader());
			mLabel = in.readString();
		}

		public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>(){
			public Field createFromParcel(Parcel in) {
				return new Field(in);
			}
			public Field[] newArray(int size) {
				return new Field[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Returns the screen location {@link Rect} for the field.
		 * 
		 * @return
		 */
		public Rect getLocation() {
			return mLocation;
		}

		/**
		 * Returns the name of the field.
		 *
		 * @return
		 */
		public String getName() {
			return mLabel;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeParcelable(mLocation, flags);
			out.writeString(mLabel);
		}
	}

	/**
	 * Instantiates a new document classification configuration, providing path to dictionary data, descriptors storage and models.
	 */
	public DocumentClassificator() {
		// Paths are built from the data directory at construction time; the native instance is
		// created once with them.
		final String idSmartDataDir = IDSmart.getInstance().getDocumentClassificationDataDir().getPath();
		mNativeObject = nativeCreateInstance(
				CONFIG,
				idSmartDataDir + "/" + DICTIONARY_FILE_NAME,
				idSmartDataDir + "/" + FIRST_MODEL_FILE_NAME,
				idSmartDataDir + "/" + DATABASE_FILE_NAME,
				idSmartDataDir + "/" + SECOND_MODEL_DIR_NAME);
		// A zero handle means native creation failed; throwing here keeps classify() from ever
		// running with no instance.
		if (mNativeObject == 0) {
			throw new NullPointerException("Failed to create document classification instance.");
		}
	}

	/**
	 * Classifies the input document.
	 *
	 * @param image - bitmap to classify
	 * @return the {@link Document Document} containing the classification data 
	 */
	public Document classify(Bitmap image) {
		if (image == null) {
			throw new NullPointerException("Image is null");
		}

		// No check on the handle, so this still calls native code after release() has reset it to
		// zero.
		return nativeClassify(mNativeObject, image);
	}

	/**
	 * Finalize method to ensure that JNI allocated resources are released.
	 */
	@Override
	protected void finalize() {
		// Backstop only; release() is idempotent, so calling it here after an explicit release
		// does nothing.
		release();
	}

	/**
	 * Releases native object.
	 */
	@Override
	public void release() {
		// Resetting to zero after destroying makes repeated release calls harmless.
		if (mNativeObject != 0) {
			nativeDestroyInstance(mNativeObject);
			mNativeObject = 0;
		}
	}
	
}
