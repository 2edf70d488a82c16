/*
 * Reacts to the camera's focus-complete callback by passing the centre of squareFrame to
 * discern.focusOnPoint. The centre is in the frame's own coordinates, so a 600×400 frame gives
 * (300, 200).
 */
package net.britelix.app.ui.fragments;

import android.graphics.Point;

import net.britelix.app.widgets.camera.CameraHelper;

class CameraFocusListener implements CameraHelper.CameraFocusCallback {
  final DiscernFragment discern;

  CameraFocusListener(DiscernFragment discern) {

    this.discern = discern;
  }

  @Override
  public void onFocusComplete() {

    Point point = new Point(discern.squareFrame.getWidth() / 2, discern.squareFrame.getHeight() / 2);
    discern.focusOnPoint(point);
  }
}
