package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The overlay of a view: drawables drawn on top of it.
 */
public interface ViewOverlayImpl {
    void add(Drawable drawable);

    void remove(Drawable drawable);
}
