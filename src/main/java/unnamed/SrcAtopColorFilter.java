package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * A {@link PorterDuffColorFilter} that uses {@link PorterDuff.Mode#SRC_ATOP}.
 */
public class SrcAtopColorFilter extends PorterDuffColorFilter {
  /**
   * Paints the color only where the target already has pixels, keeping its alpha.
   */
  public SrcAtopColorFilter(int color) {
    super(color, PorterDuff.Mode.SRC_ATOP);
  }

}
