package unnamed;

import android.graphics.Path;

/** Content that supplies a {@link Path}. */
public interface PathProvider extends Content {
  
  /**
   * Returns the Path this content supplies.
   */
  Path getPath();
}
