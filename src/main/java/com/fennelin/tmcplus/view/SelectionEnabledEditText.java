/*
 * Edit text that passes on every selection or cursor move to an optional listener. The listener is
 * told only that a change happened; it receives no positions.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SelectionEnabledEditText extends AppCompatEditText {
    private OnSelectionChangeListener mListener;

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        mListener = listener;
    }

    public SelectionEnabledEditText(Context context) {
        super(context);
    }

    public SelectionEnabledEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SelectionEnabledEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The superclass runs first, so the listener sees the updated selection. A missing
        // listener means no call.
        if (mListener != null) mListener.onSelectionChange();
    }

    public interface OnSelectionChangeListener {
        void onSelectionChange();
    }
}
