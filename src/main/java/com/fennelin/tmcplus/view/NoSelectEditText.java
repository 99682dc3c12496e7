/*
 * Edit text that keeps the cursor pinned to the end of its text. Any selection that is not a
 * collapsed caret at the end gets moved there.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class NoSelectEditText extends AppCompatEditText {
    public NoSelectEditText(Context context) {
        super(context);
    }

    public NoSelectEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NoSelectEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onSelectionChanged(int i, int i1) {
        CharSequence charSequence = getText();
        // When the text is null, or the selection is already at the end, the change is passed on.
        // Any other selection is replaced by setSelection. For example, with "abc" a tap at 1
        // gives (1,1), which is moved to (3,3). That fires this method again, and the second call
        // then passes through.
        if (charSequence == null || (i == charSequence.length() && i1 == charSequence.length())) {
            super.onSelectionChanged(i, i1);
            return;
        }
        setSelection(charSequence.length(), charSequence.length());
    }
}
