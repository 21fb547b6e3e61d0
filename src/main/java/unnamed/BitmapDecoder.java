package unnamed;

import android.graphics.Bitmap;
import com.airbnb.lottie.LottieImageAsset;

/**
 * Turns a raw LottieImageAsset into a Bitmap that can be drawn.
 */
public interface BitmapDecoder {
  Bitmap decode(LottieImageAsset raw);
}
