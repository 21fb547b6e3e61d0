package unnamed;

import android.view.View;

/**
 * Before API 29 the transition alpha is the view's alpha, and the frame is set edge by edge.
 */
public class ViewImplBase extends ViewImpl {
    @Override
    public float getTransitionAlpha(View view) {
        return view.getAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, Float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
