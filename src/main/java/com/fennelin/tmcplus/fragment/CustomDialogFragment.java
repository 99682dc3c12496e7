/*
 * Builds an alert dialog with an icon, a title, a message and a right button, plus a left button
 * when isOption is set. Each newInstance variant writes a set of Bundle arguments and stores the
 * click listener in a field. onCreateDialog reads the arguments back, picks the one- or two-button
 * layout, fills the views and, after a delay, moves accessibility focus to the right button.
 * onCreateView can stop outside touches from cancelling the dialog, and onStop closes any dialog
 * registered under TAG.
 */
package com.fennelin.tmcplus.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.tmcplus.R;

public class CustomDialogFragment extends DialogFragment {

	public final static String TAG = "t";
	/**
	 * A second tag; onStop searches only TAG, so a dialog shown under this one is not closed
	 * there.
	 */
	public final static String NO_INCO_TAG = CustomDialogFragment.class.getSimpleName() + "NOINCO"; 

	private View dialogView;
	private TextView titleText, messageText;
	Button rightButton;
	private ImageView iconView;
	private int iconResId, optionResId;
	private boolean isOption,cancelOnTouchOutside = false;
	private String title, message, buttonText, optionText, iconDescription, buttonDescription;
	/**
	 * Held as a field rather than in the arguments, and given to both buttons.
	 */
	private View.OnClickListener clickListener;

	public static CustomDialogFragment newInstance(int iconResId, String iconDescription, String title, String message, String buttonText, boolean isOption, View.OnClickListener listener) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		Bundle args = new Bundle();
		// The Bundle is attached first and filled afterwards; the fragment holds the same Bundle
		// object, so the later puts still reach onCreateDialog.
		fragment.setArguments(args);

		args.putInt("grapple.Key.icon_res_id", iconResId);
		args.putString("grapple.Key.icon_content_description", iconDescription);
		args.putString("grapple.Key.title_res_id", title);
		args.putString("grapple.Key.message_res_id", message);
		args.putString("grapple.Key.button_txt_res_id", buttonText);
		args.putString("grapple.Key.button_option_txt_res_id", "");
		// An option resource of -1 leaves the right button's background as the layout sets it.
		args.putInt("grapple.Key.button_option_res_id", -1);
		args.putBoolean("grapple.Key.is_option", isOption);

		fragment.clickListener = listener;

		return fragment;
	}

	public static CustomDialogFragment newInstance(String title, String message, String buttonText, View.OnClickListener listener) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		args.putInt("grapple.Key.icon_res_id", R.drawable.img_overlay_lockedout);
		args.putString("grapple.Key.title_res_id", title);
		args.putString("grapple.Key.message_res_id", message);
		args.putString("grapple.Key.button_txt_res_id", buttonText);
		args.putString("grapple.Key.button_option_txt_res_id", "");
		// The only variant with a positive option resource, which onCreateDialog applies as the
		// right button's background.
		args.putInt("grapple.Key.button_option_res_id", R.drawable.button_green_dialog);
		args.putBoolean("grapple.Key.is_option", false);

		fragment.clickListener = listener;

		return fragment;
	}

	public static CustomDialogFragment newInstance(String title, String message, String buttonText, String optionText, View.OnClickListener listener) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		// Two-button variant with its own left-button text; the variants that take isOption as a
		// parameter pass empty option text, so their left button keeps its layout text.
		args.putInt("grapple.Key.icon_res_id", R.drawable.img_overlay_unsuccessful);
		args.putString("grapple.Key.title_res_id", title);
		args.putString("grapple.Key.message_res_id", message);
		args.putString("grapple.Key.button_option_txt_res_id", optionText);
		args.putString("grapple.Key.button_txt_res_id", buttonText);
		args.putInt("grapple.Key.button_option_res_id", -1);
		args.putBoolean("grapple.Key.is_option", true);

		fragment.clickListener = listener;

		return fragment;
	}

	public static CustomDialogFragment newInstance(String iconDescription, String title, String message, String buttonText,String buttonContDesc, View.OnClickListener listener) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);

		args.putInt("grapple.Key.icon_res_id", R.drawable.img_overlay_resetpasscode);
		args.putString("grapple.Key.icon_content_description", iconDescription);
		args.putString("grapple.Key.title_res_id", title);
		args.putString("grapple.Key.message_res_id", message);
		args.putString("grapple.Key.button_txt_res_id", buttonText);
		// The only variant that sets a content description for the right button.
		args.putString("grapple.Key.button_content_description", buttonContDesc);

		args.putString("grapple.Key.button_option_txt_res_id", "");
		args.putInt("grapple.Key.button_option_res_id", -1);
		args.putBoolean("grapple.Key.is_option", false);

		fragment.clickListener = listener;

		return fragment;
	}
	public static CustomDialogFragment newInstance(boolean cancelOnTouchOutside,int iconResId, String title, String message, String buttonText, boolean isOption, View.OnClickListener listener) {
		CustomDialogFragment fragment = new CustomDialogFragment();
		// Stored in a field, not the Bundle; onCreateView reads it.
		fragment.cancelOnTouchOutside = cancelOnTouchOutside;
		Bundle args = new Bundle();
		fragment.setArguments(args);
		args.putInt("grapple.Key.icon_res_id", iconResId);
		args.putString("grapple.Key.title_res_id", title);
		args.putString("grapple.Key.message_res_id", message);
		args.putString("grapple.Key.button_txt_res_id", buttonText);
		args.putString("grapple.Key.button_option_txt_res_id", "");
		args.putInt("grapple.Key.button_option_res_id", -1);
		args.putBoolean("grapple.Key.is_option", isOption);

		fragment.clickListener = listener;

		return fragment;
	}
	
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		//GET ARGUMENTS
		Bundle args = getArguments();
		
		// Only some variants put the description keys, so missing ones become empty strings and
		// the length checks below stay valid.
		iconDescription = args.containsKey("grapple.Key.icon_content_description")?args.getString("grapple.Key.icon_content_description"):"";
		title = args.getString("grapple.Key.title_res_id");
		message = args.getString("grapple.Key.message_res_id");
		buttonText = args.getString("grapple.Key.button_txt_res_id");
		buttonDescription = args.containsKey("grapple.Key.button_content_description")?args.getString("grapple.Key.button_content_description"):"";
		// Every variant writes this key, so it is not null here; empty text leaves the left
		// button's layout text.
		optionText = args.getString("grapple.Key.button_option_txt_res_id");
		optionResId = args.getInt("grapple.Key.button_option_res_id");
		iconResId = args.getInt("grapple.Key.icon_res_id");
		isOption = args.getBoolean("grapple.Key.is_option");
		
		//HANDLE OPTIONS 
		if(isOption){
			dialogView = inflater.inflate(R.layout.fragment_dialog_custom_option, null);

			Button leftButton = (Button) dialogView.findViewById(R.id.dialog_left_button);
			if(optionText.length() > 0) leftButton.setText(optionText);

			// Both buttons get the same clickListener, so the listener has to tell them apart by
			// the clicked view.
			leftButton.setOnClickListener(clickListener);
		}else{
			dialogView = inflater.inflate(R.layout.fragment_dialog_custom, null);
		}

		builder.setView(dialogView);

		titleText = (TextView) dialogView.findViewById(R.id.txt_dialog_title);
		titleText.setText(title);
		
		messageText = (TextView) dialogView.findViewById(R.id.txt_dialog_content);
		messageText.setText(message);

		iconView = (ImageView) dialogView.findViewById(R.id.img_dialog);
		iconView.setImageResource(iconResId);
		iconView.setContentDescription(iconDescription); 

		rightButton = (Button) dialogView.findViewById(R.id.dialog_right_button);
		rightButton.setText(buttonText);

		//talk button
	    new Handler().postDelayed(new Runnable() {
	      @Override
	      public void run() {
	          // Runs three seconds after the dialog is built; if the fragment still has an
	          // activity and accessibility is on, a focus event is sent for the right button so a
	          // screen reader moves to it, and this check covers a fragment detached during the
	          // wait.
	          if (getActivity() != null) {
	              AccessibilityManager accessibilityManager = (AccessibilityManager) getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
	              if (accessibilityManager != null && accessibilityManager.isEnabled()) {

	                  rightButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	                  AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
	                  event.setSource(rightButton);
	                  event.setClassName(getClass().getName());
	                  event.setPackageName(getActivity().getPackageName());
	                  rightButton.setFocusable(true);
		                  accessibilityManager.sendAccessibilityEvent(event);
	              }
	          }
	      }
	    }, 3000);
		

		rightButton.setOnClickListener(clickListener);
		if(buttonDescription.length() > 0) rightButton.setContentDescription(buttonDescription);
		// Only a positive resource id is applied; -1 and any other value keep the layout's
		// background.
		if(optionResId > 0) rightButton.setBackgroundResource(optionResId);
		
		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getDialog() already exists here because DialogFragment creates the dialog before the
		// view; a true flag makes outside touches leave the dialog open, and false keeps the
		// default.
		if(cancelOnTouchOutside){
			getDialog().setCanceledOnTouchOutside(false);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
    @Override 
    public void onStop() {
        // Closes the dialog registered under TAG, if there is one
    	if(getActivity()!=null){
			// On stop, any dialog registered under TAG is closed through dismissAllowingStateLoss.
			DialogFragment tempDialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
			// dismissAllowingStateLoss is used because state may already be saved by the time
			// onStop runs, when a plain dismiss could throw.
			if(tempDialog != null){
				tempDialog.dismissAllowingStateLoss();
			}
    	}
        super.onStop();  
    } 
}
