package com.torbedor.idsmart.service.studio;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class <code>Request</code> stores all data and images, which characterise person under
 * identification. These data are sent to the web service.
 */
@Deprecated
public class Request {
	/**
	 * Constant
	 *
	 * @see #setImageSource
	 */
	private static final int SOURCE_IDSCANNER = 2;

	/**
	 * Constant
	 *
	 * @see #setImageSource
	 */
	private static final int SOURCE_A4_DOCUMENT = 3;

	/**
	 * Field names are sent as JSON keys through Gson and must not be renamed.
	 */
	private String RequestId;
	private String PersonEntryId;
	private String TerminalId;
	private String IdentitiyMeansId;
	private int IsDocumentExtracted;
	private int Source;
	private int ExcludeOutputImagesFromResponse;
	private List<AdditionalDataEntry> AdditionalData;
	private List<InputImage> InputImages;

	public Request() {
		// The default ids are all-zero GUID strings until a setter replaces them.
		PersonEntryId = "00000000-0000-0000-0000-000000000000";
		TerminalId = "00000000-0000-0000-0000-000000000000";
		IdentitiyMeansId = "00000000-0000-0000-0000-000000000000";
		// Default Source is SOURCE_IDSCANNER with the document marked as already extracted, and
		// output images excluded from the response.
		IsDocumentExtracted = 1;
		Source = SOURCE_IDSCANNER;
		ExcludeOutputImagesFromResponse = 1;
		AdditionalData = new ArrayList<>();
	}

	/**
	 * List of input images that is sent to the web service.
	 *
	 * @param images    list of input images.
	 * @param personNum personal identifier.
	 */
	public Request(List<InputImage> images, String personNum) {
		this();
		setRequestParams(personNum);
		// setRequestParams has already set a random id; this replaces it with another.
		RequestId = UUID.randomUUID().toString();
		InputImages = images;
	}

	/**
	 * Creates a request with a single input image.
	 *
	 * @param image     input image to scan
	 * @param personNum customer number
	 */
	public Request(InputImage image, String personNum) {
		this();
		setRequestParams(personNum);
		// This constructor builds a new single-item list, whereas the list constructor keeps the
		// caller's list itself.
		InputImages = new ArrayList<>();
		InputImages.add(image);
	}

	/**
	 * This constructor is used for scanning from a4 document.
	 *
	 * @param image             input image to scan
	 * @param personNum         customer number
	 * @param documentExtracted whether the document is already extracted from the image
	 */
	public Request(InputImage image, String personNum, boolean documentExtracted) {
		this();
		setRequestParams(personNum);
		Source = SOURCE_A4_DOCUMENT;
		InputImages = new ArrayList<>();
		InputImages.add(image);

		if (documentExtracted) {
			IsDocumentExtracted = 1;
		} else {
			IsDocumentExtracted = 0;
		}
	}

	/**
	 * Adds the three fixed entries and a new RequestId; repeating the call appends duplicates.
	 */
	private void setRequestParams(String userId) {
		AdditionalData.add(new AdditionalDataEntry(AdditionalDataEntry.USER_NAME, "Android IDSmart User"));
		AdditionalData.add(new AdditionalDataEntry(AdditionalDataEntry.BRANCH_CODE, "Android Phone"));
		AdditionalData.add(new AdditionalDataEntry(AdditionalDataEntry.CUSTOMER_NUMBER, userId));
		RequestId = UUID.randomUUID().toString();
	}

	/**
	 * Sets additional string data which is to be sent with request
	 *
	 * @param key   key for additional data
	 * @param value value for additional data
	 */
	public void setAdditionalDataEntry(String key, String value) {
		AdditionalData.add(new AdditionalDataEntry(key, value));
	}

	@SuppressWarnings("unused")
	public void setIdentitiyMeansId(String identitiyMeansId) {
		IdentitiyMeansId = identitiyMeansId;
	}

	/**
	 * A constant which says how the images are being sent. <br>
	 * Single document image (face of the document or both sides of the document on one document image) or
	 * Single image of a document one side or both sided per A4 document;
	 *
	 * @param source {@link #SOURCE_IDSCANNER} or {@link #SOURCE_A4_DOCUMENT}
	 */
	public void setImageSource(int source) {
		Source = source;
	}

	/**
	 * Sets input images that are sent to the web service.
	 *
	 * @param images list of <code>InputImage</code> objects which are sent to the web service.
	 */
	public void setInputImages(List<InputImage> images) {
		InputImages = images;
	}

	/**
	 * Sets the person entry identifier.
	 *
	 * @param personNumber Unique identifier which is to be sent with request.
	 */
	public void setPersonalEntryId(String personNumber) {
		PersonEntryId = personNumber;
	}

	/**
	 * Unique identifier which is to be sent with request
	 *
	 * @param requestId Unique identifier which is to be sent with request.
	 */
	public void setRequestId(String requestId) {
		RequestId = requestId;
	}

	/**
	 * Use this function to specify if image should be excluded from the response.<code>true</code> by default
	 *
	 * @param returnImage flag that shows if image should be excluded
	 */
	public void setReturnImage(Boolean returnImage) {
		// True stores 1 in ExcludeOutputImagesFromResponse. Unboxing a null Boolean throws
		// NullPointerException.
		int value = 0;
		if (returnImage) {
			value = 1;
		}
		ExcludeOutputImagesFromResponse = value;
	}

	@Override
	public String toString() {
		return "RequestId: " + RequestId + "\n"
				+ "PersonEntryId: " + PersonEntryId + "\n"
				+ "TerminalId: " + TerminalId + "\n"
				+ "IdentitiyMeansId: " + IdentitiyMeansId + "\n"
				+ "Source: " + Source + "\n"
				+ "ExcludeOutputImagesFromResponse: " + ExcludeOutputImagesFromResponse + "\n"
				+ "IsDocumentExtracted: " + IsDocumentExtracted + "\n";
	}
}
