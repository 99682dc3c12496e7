/*
 * Sends one analytics event the first time the watched field is about to change, carrying the
 * field name and a count of one.
 */
package com.fennelin.tmcplus.view.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.analytics.tracking.EventTracker;

import java.util.HashMap;

/**
 * Report about form field usage.
 */

public final class FormFieldEditWatcher implements TextWatcher {
	private String fieldName;
	/**
	 * The flag belongs to each instance, so a new watcher reports again, while later edits through
	 * the same watcher send nothing.
	 */
	private boolean reported = false;

	public FormFieldEditWatcher(String fieldName) {
		this.fieldName = fieldName;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!reported) {
			reported = true;
			HashMap<String, Object> contextData = new HashMap<>();
			contextData.put("fre.event.formfieldEdits", 1);
			contextData.put("fre.content.editedfieldName", fieldName);
			EventTracker.trackEvent("Form field edits", contextData);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {}
}
