/*
 * Holds a PopupWindow and a content layout inflated from view_popup. The radio group and option
 * buttons are public so the caller can assign and wire them. Clicks routed here close the popup
 * and report the clicked view's id.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennelin.tmcplus.R;

public final class OptionsPopup implements View.OnClickListener {
    public LinearLayout contentView;
    private LayoutInflater inflater;
    public PopupWindow popupWindow;
    public RadioGroup radioGroup;
    /**
     * Must be set before any click arrives, since onClick calls it without a null check.
     */
    public OnOptionSelectedListener listener;

    public RadioButton firstOption;
    public RadioButton secondOption;
    public RadioButton thirdOption;

    public OptionsPopup(Context context) {
        popupWindow = new PopupWindow(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) inflater.inflate(R.layout.view_popup, null);
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the listener runs, so the listener may open another popup.
        popupWindow.dismiss();
        listener.onOptionSelected(view.getId());
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int id);
    }
}
