/*
 * Collects the trim path contents that act on one path and cuts a Path with each visible one in
 * turn.
 */
package unnamed;

import android.graphics.Path;
import com.airbnb.lottie.utils.Utils;
import java.util.ArrayList;
import java.util.List;

/** The trim paths that apply to one path together; applied last to first. */
public class TrimPathAccumulator {
  public final List<TrimPathContent> contents = new ArrayList<>();

  public void apply(Path path) {
    for (int i = contents.size() - 1; i >= 0; i--) {
      TrimPathContent trimPath = contents.get(i);
      // A hidden trim path is skipped and leaves the path as it is.
      if (trimPath.hidden) {
        continue;
      }
      float start = trimPath.startAnimation.getValue();
      float end = trimPath.endAnimation.getValue();
      float offset = trimPath.offsetAnimation.getValue();
      // Start and end are percents and offset is degrees, so dividing turns them into fractions:
      // start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
      Utils.applyTrimPathIfNeeded(path, start / 100f, end / 100f, offset / 360f);
    }
  }
}
