/*
 * Check box that uses the bundled proba_pro_medium font. Each constructor applies the font after
 * the superclass has finished setting up the view.
 */
package com.fennelin.tmcplus.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.fennelin.tmcplus.R;

public class CustomFontCheckBox extends AppCompatCheckBox {
    private void applyCustomFont() {
        setTypeface(android.support.v4.content.res.ResourcesCompat.getFont(getContext(), R.font.proba_pro_medium));
    }

    public CustomFontCheckBox(Context context) {
        super(context);
        applyCustomFont();
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public CustomFontCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

}
