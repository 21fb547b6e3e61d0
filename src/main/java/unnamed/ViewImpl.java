package unnamed;

import android.view.View;

/**
 * View calls that differ by SDK level: the transition alpha and the frame of a view.
 */
public abstract class ViewImpl {
    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionAlpha(View view, Float alpha);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);
}
