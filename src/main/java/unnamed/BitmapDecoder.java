package unnamed;

import android.graphics.Bitmap;

/**
 * Turns a raw ImageAsset into a Bitmap that can be drawn.
 */
public interface BitmapDecoder {
  Bitmap decode(ImageAsset raw);
}
