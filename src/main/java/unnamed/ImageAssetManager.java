/*
 * Holds the image assets of a Lottie animation by id, together with a normalized image base path,
 * and attaches decoded bitmaps to those assets. Without a host View there is no Context, and the
 * assets map starts out empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;
import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
  /**
   * Static, so bitmap updates from every instance are serialized on the same lock.
   */
  public static final Object LOCK = new Object();
  public final Map<String, LottieImageAsset> imageAssets;
  public final Context context;
  public String imageBaseUrl;
  public BitmapDecoder delegate;

  public ImageAssetManager(Drawable.Callback callback, String imageBaseUrl,
                            BitmapDecoder delegate, Map<String, LottieImageAsset> imageAssets) {
    this.imageBaseUrl = imageBaseUrl;
    // Adds a trailing slash, so "images" becomes "images/". Null, empty and already-slashed values
    // stay unchanged.
    if (!TextUtils.isEmpty(imageBaseUrl) && this.imageBaseUrl.charAt(imageBaseUrl.length() - 1) != '/') {
      this.imageBaseUrl += '/';
    }

    // In this branch, delegate stays null and the asset map passed in is not used.
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }
    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
    this.delegate = delegate;
  }

  public final Bitmap updateBitmap(
      String id, Bitmap bitmap) {
    synchronized (LOCK) {
      // The id must be a key in imageAssets, or get returns null and the call throws.
      imageAssets.get(id).setBitmap(bitmap);
      return bitmap;
    }
  }
}
