/*
 * Smooth scroller that waits until its target view is laid out and then asks the FlingSnapHelper
 * how far that view is from its snap position. It covers that distance with a decelerating update.
 * Its speed comes from MILLISECONDS_PER_INCH divided by the screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scroller of a FlingSnapHelper: once the target view is laid out, it decelerates onto the
 * helper's snap distance for that view.
 */
public class SnapScroller extends LinearSmoothScroller {

    /**
     * Milliseconds to scroll one inch.
     */
    public static final float MILLISECONDS_PER_INCH = 100f;

    public final FlingSnapHelper helper;

    public SnapScroller(FlingSnapHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView recyclerView = helper.recyclerView;
        // If the helper has no RecyclerView or layout manager, the action is left as it was.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        int[] snapDistances = helper.calculateDistance(recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The time comes from the longer axis. For example, dx 300 and dy -40 time a 300-pixel
        // move.
        int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A zero time, as when the view is already snapped, leaves the action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this gives 100/480 ≈ 0.21 ms per pixel, so 480 px takes 100 ms at linear
        // speed.
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }
}
