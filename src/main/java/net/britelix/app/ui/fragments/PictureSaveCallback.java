/*
 * Turns a captured JPEG into the crop sent for recognition. The bytes are decoded into
 * discern.pictureBitmap and the preview is stopped. The image is then rotated 90 degrees, scaled
 * to the preview view's size, cut to the square or strip frame and resized to a fixed size. A
 * 100×100 copy goes to the thumbnail view and the crop to saveAndDiscern.
 */
package net.britelix.app.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.orhanobut.logger.Logger;

class PictureSaveCallback implements Camera.PictureCallback {
  final DiscernFragment discern;

  PictureSaveCallback(DiscernFragment discern) {

    this.discern = discern;
  }

  @Override
  public void onPictureTaken(byte[] data, Camera camera) {

    Logger.d("XYZ : myJpegCallback:onPictureTaken...");
    if (null != data) {
      discern.pictureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      discern.camera.stopPreview();
      discern.isPreviewing = false;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(90f);
    Bitmap rotatedBitmap = Bitmap.createBitmap(discern.pictureBitmap, 0, 0, discern.pictureBitmap.getWidth(),
                                               discern.pictureBitmap.getHeight(), matrix, false);
    // Scaling to previewView's size first is what lets the frame views' left, top, right and
    // bottom serve as pixel offsets into the bitmap. The frames must therefore lie within the
    // preview's area.
    Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatedBitmap, discern.previewView.getWidth(),
                                                    discern.previewView.getHeight(), true);
    Bitmap cutBitmap;
    if (discern.isSquareMode) {
      cutBitmap = Bitmap.createBitmap(scaledBitmap, discern.squareFrame.getLeft(),
                                      discern.squareFrame.getTop(),
                                      discern.squareFrame.getRight() - discern.squareFrame.getLeft(),
                                      discern.squareFrame.getBottom() - discern.squareFrame.getTop());
      // Square mode always ends at 500×500 and strip mode at 200 wide by 600 high, whatever the
      // frame's own size.
      cutBitmap = Bitmap.createScaledBitmap(cutBitmap, 500, 500, true);//reSize
    } else {
      cutBitmap = Bitmap.createBitmap(scaledBitmap, discern.stripFrame.getLeft(),
                                      discern.stripFrame.getTop(),
                                      discern.stripFrame.getRight() - discern.stripFrame.getLeft(),
                                      discern.stripFrame.getBottom() - discern.stripFrame.getTop());
      cutBitmap = Bitmap.createScaledBitmap(cutBitmap, 200, 600, true);
    }
    Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(cutBitmap, 100, 100, true);
    discern.thumbnailView.setImageBitmap(thumbnailBitmap);
    if (cutBitmap != null) {
      discern.saveAndDiscern(cutBitmap);
    }
  }
}
