/*
 * Snaps a RecyclerView so a chosen child settles in place when scrolling stops. Subclasses pick
 * the view to snap and the distance to its resting place. This base class installs itself as the
 * fling listener, watches scroll state and smooth-scrolls by that distance.
 * snapToTargetExistingView does nothing until attachToRecyclerView has set a view.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlingSnapHelper extends RecyclerView.OnFlingListener {

	public Scroller scroller;
	public RecyclerView recyclerView;

	public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		// set once the list has moved, so only a real scroll triggers a snap when it settles
		public boolean scrolled = false;

		@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// Snaps only on the change to idle that follows real movement, then clears the flag so
			// a later idle with no movement does nothing.
			if(newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
				scrolled = false;
				snapToTargetExistingView();
			}
		}

		@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			if(dx != 0 || dy != 0) {
				scrolled = true;
			}
		}
	};

	public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

	public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

	/**
	 * The result is read as {dx, dy} at indices 0 and 1.
	 */
	public abstract int[] calculateDistance(RecyclerView.LayoutManager layoutManager, View targetView);


	public void attachToRecyclerView(RecyclerView recyclerView) {
		// Attaching the same view again does nothing, so the scroll listener is never added twice
		// to one view.
		if(this.recyclerView == recyclerView) {
			return;
		}

		// The old view is detached first, so it stops snapping and routing flings here.
		if(this.recyclerView != null) {
			this.recyclerView.removeOnScrollListener(scrollListener);
			this.recyclerView.setOnFlingListener(null);
		}

		this.recyclerView = recyclerView;

		if(this.recyclerView != null) {
			// Throws if the new view already has some other fling listener.
			if (this.recyclerView.getOnFlingListener() != null) {
				throw new IllegalStateException("An instance of OnFlingListener already set.");
			}

			this.recyclerView.addOnScrollListener(scrollListener);
			this.recyclerView.setOnFlingListener(this);

			this.scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());

			// Snaps at once, so a list attached partway through lines up without waiting for a
			// scroll.
			snapToTargetExistingView();
		}
	}

	public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
		// A layout manager that isn't a ScrollVectorProvider can't give a scroll direction, so
		// null is returned.
		if(!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
			return null;
		}

		return new SnapScroller(this, recyclerView.getContext());
	}

	public void snapToTargetExistingView() {
		if(recyclerView == null) {
			return;
		}

		RecyclerView.LayoutManager rl = recyclerView.getLayoutManager();
		if (rl == null) {
			return;
		}

		View snapView = findSnapView(rl);
		if (snapView == null) {
			return;
		}

		int[] snapDistance = calculateDistance(rl, snapView);

		// A zero distance means the view is already in place, so no scroll is started.
		if (snapDistance[0] != 0 || snapDistance[1] != 0) {
			recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
		}
	}

}
