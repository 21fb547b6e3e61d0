/*
 * Wraps the ViewOverlay of one view, fetched once in the constructor; add and remove pass
 * drawables straight to it, so they are drawn over that view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * The platform overlay of a view.
 */
public class ViewOverlayApi18 implements ViewOverlayImpl {
    public final ViewOverlay viewOverlay;

    public ViewOverlayApi18(View view) {
        viewOverlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        viewOverlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        viewOverlay.remove(drawable);
    }
}
