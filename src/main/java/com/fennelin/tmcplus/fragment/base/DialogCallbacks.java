package com.fennelin.tmcplus.fragment.base;

/**
 * Contract for dialog actions
 */
public interface DialogCallbacks {
	/**
	 * Asks the host to show the given fragment.
	 */
	void showFragment(BaseFragment fragment);

	/**
	 * The flag sets whether the shown dialog can be cancelled.
	 */
	void showDialog(BaseDialogFragment dialogFragment, boolean isCancelable);

	void showProgressDialog();

	void hideProgressDialog();

	void onCancelAction();

	/**
	 * Leaves the flow for the app's home.
	 */
	void goHome();

	/**
	 * Ends the card application once the order is complete.
	 */
	void finishJourney();
}
