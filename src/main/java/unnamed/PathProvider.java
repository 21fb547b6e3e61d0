package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.animation.content.Content;

/** Content that supplies a {@link Path}. */
public interface PathProvider extends Content {
  
  /**
   * Returns the Path this content supplies.
   */
  Path getPath();
}
