/*
 * Turns a layer of a Lottie drawable into drawable content.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;

public interface ContentFactory {
  Content createContent(LottieDrawable drawable, BaseLayer layer);
}
