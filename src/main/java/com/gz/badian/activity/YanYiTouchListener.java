/*
 * Hides the soft input and the gift panel on every touch of the view it is attached to.
 */
package com.gz.badian.activity;

import android.view.MotionEvent;
import android.view.View;

final class YanYiTouchListener implements View.OnTouchListener
{
  final YanYiMcActivity activity;
  
  YanYiTouchListener(YanYiMcActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.activity.hideInput();
    this.activity.hideGiftPanel();
    // Returning false leaves the touch unconsumed, so the view still handles it normally.
    return false;
  }
}
