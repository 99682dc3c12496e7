/*
 * Clears the search box when a press lands on the clear icon drawn at the right end of the text
 * field, and leaves every other touch to the view.
 */
package com.fennelin.tmcplus.fragment;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class ClearButtonTouchListener
        implements View.OnTouchListener
{
  private final StoresFragment watcher;

  ClearButtonTouchListener(StoresFragment watcher){
    this.watcher=watcher;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    boolean returnValue=false;
    StoresFragment watcher  = this.watcher;

    // Index 2 of the compound drawables is the right-hand one, where the search box draws its
    // clear icon only while it holds text.
    Drawable clearButton  = ((TextView)view).getCompoundDrawables()[2];
    if(clearButton != null) {
      if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        // The press counts when it lies right of the icon's left edge: with width 400, right
        // padding 16 and a 48-wide icon, any x above 336 clears the text and consumes the event.
        if (motionEvent.getX() > (float)(view.getMeasuredWidth() -view.getPaddingRight()
                - clearButton.getIntrinsicWidth())) {
          watcher.searchInput.setText("");
          returnValue=true;
        }
      }
    }
    return returnValue;
  }
}
