/*
 * Holds the service's reply to a recognition request as deserialized by Gson. The capitalised
 * field names must match the JSON keys exactly, or those fields stay at their defaults. After
 * parsing, the caller stores the unparsed body in rawJson, and derived views such as the reference
 * number and the details map are computed from the parsed fields on demand.
 */
package com.torbedor.idsmart.service.studio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class <code>Response</code> is an object for Web Service response which contains all collected
 * data.
 */
@SuppressWarnings("unused")
@Deprecated
public class Response {
	/**
	 * message is not filled from the service JSON; the constructor or setMessage sets it.
	 */
	private String message;
	private boolean HasError;
	private boolean IsFinished;
	private String CurrentResult;
	private String RequiredAction;
	private String RequestId;
	private String PersonEntryId;
	private String EntryDateTime;
	private List<String> ResultDetails;
	private Map<String, String> ResultDetailsMap;
	private Map<String, String> EntryData;
	private List<EntryImages> EntryImages;
	/**
	 * Holds the exact response text, kept alongside the parsed fields so data the class does not
	 * model is still available.
	 */
	private String rawJson;

	public Response() {

	}

	public Response(String message) {
		this.message = message;
	}

	public String getCurrentResult() {
		return CurrentResult;
	}

	public Map<String, String> getEntryData() {
		return EntryData;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public List<EntryImages> getEntryImages() {
		return EntryImages;
	}

	public String getMessage() {
		return message;
	}

	public String getPersonEntryId() {
		return PersonEntryId;
	}
	
	public String getRawJson() {
		return rawJson;
	}

	/**
	 * Returns the scan reference number from the entry data.
	 *
	 * @return Reference number if available, or null otherwise
	 */
	public String getReferenceNumber() {
		// Returns null both when EntryData is absent and when it has no "ScanReference" key.
		if (EntryData != null) {
			return EntryData.get("ScanReference");
		} else {
			return null;
		}
	}

	public String getRequestId() {
		return RequestId;
	}

	public String getRequiredAction() {
		return RequiredAction;
	}

	public List<String> getResultDetails() {
		return ResultDetails;
	}

	/**
	 * Rebuilds the map from ResultDetails on each call. When ResultDetails is null it returns
	 * whatever map was built before, or null if none was.
	 */
	public Map<String, String> getResultDetailsMap() {
		if (ResultDetails != null) {
			if (ResultDetailsMap == null) {
				ResultDetailsMap = new HashMap<>();
			}
			ResultDetailsMap.clear();
			for (String detail : ResultDetails) {
				// Each detail must contain a colon, or index 1 throws
				// ArrayIndexOutOfBoundsException. "Age:30" maps "Age" to "30", but "A:B:C" keeps
				// only "B" as the value. A repeated key keeps the last value.
				String[] keyElement = detail.split(":");
				ResultDetailsMap.put(keyElement[0], keyElement[1]);
			}
		}
		return ResultDetailsMap;
	}

	public boolean isHasError() {
		return HasError;
	}

	public boolean isIsFinished() {
		return IsFinished;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRawJson(String rawJson) {
		this.rawJson = rawJson;
	}

	@Override
	public String toString() {
		return "PersonEntryId: " + PersonEntryId + "\n"
				+ "CurrentResult: " + CurrentResult + "\n"
				+ "RequiredAction: " + RequiredAction + "\n"
				+ "IsFinished: " + IsFinished + "\n"
				+ "RequestId: " + RequestId + "\n"
				+ "HasError: " + HasError + "\n";
	}
}
