/*
 * A single-finger touch asks discern to focus on the centre of squareFrame and consumes the event.
 * Touches with more than one pointer return false and pass on.
 */
package net.britelix.app.ui.fragments;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
  final DiscernFragment discern;

  FocusTouchListener(DiscernFragment discern) {

    this.discern = discern;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    boolean handled = false;
    if (event.getPointerCount() == 1) {
      Point point = new Point(discern.squareFrame.getWidth() / 2, discern.squareFrame.getHeight() / 2);
      discern.focusOnPoint(point);
      handled = true;
    }
    return handled;
  }
}
