/*
 * From API 29, each call goes straight to the View method of the same name; ViewImplBase instead
 * uses the plain alpha and sets the four edges one by one.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

/**
 * From API 29 the view's own transition alpha and setLeftTopRightBottom are public.
 */
@TargetApi(29)
public class ViewImplApi29 extends ViewImpl {
    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, Float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four edges in one call.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
