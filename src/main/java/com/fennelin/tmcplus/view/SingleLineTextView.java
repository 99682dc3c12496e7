/*
 * Text view locked to a single line that ends in an ellipsis when the text is too long. While the
 * last line is still cut off after measuring, it shrinks the text so more of it fits.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

public class SingleLineTextView extends AppCompatTextView {
	
	public SingleLineTextView(Context context) {
		super(context);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public SingleLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public SingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Layout layout = getLayout();
        if (layout != null) {
            final int lines = layout.getLineCount();
            if (lines > 0) {
                // A non-zero ellipsis count on the last line means characters were cut off.
                final int ellipsisCount = layout.getEllipsisCount(lines-1);
                if (ellipsisCount > 0) {
                    final float textSize = getTextSize();

                    // Reduce the size of the text by a single pixel
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1);

                    // Ask the view to measure itself again with the new text size
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

}
