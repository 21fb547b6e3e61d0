/*
 * Starts a held batch of view holders fading in for DefaultItemAnimator, each with an
 * AddAnimationListener given the animator, holder, view and animation. It then empties the batch
 * and drops it from the animator's additionsList.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PendingRemovalsRunner implements Runnable {
    public final DefaultItemAnimator animator;
    public final ArrayList<RecyclerView.ViewHolder> pendingViews;

    public PendingRemovalsRunner(DefaultItemAnimator animator, ArrayList<RecyclerView.ViewHolder> cHolder) {
        this.animator = animator;
        this.pendingViews = cHolder;
    }

    @Override
    public void run() {
        // Each holder is recorded in addAnimations before its fade starts. Each view fades from
        // its current alpha to 1 over the add duration.
        for (final RecyclerView.ViewHolder holder : pendingViews) {
            DefaultItemAnimator animator = this.animator;
            View view = holder.itemView;
            ViewPropertyAnimator animation = view.animate();
            animator.addAnimations.add(holder);
            animation.alpha(1).setDuration(animator.getAddDuration())
                    .setListener(new AddAnimationListener(animator, holder, view, animation)).start();
        }
        // Clearing waits until the loop ends, since changing an ArrayList during its own for-each
        // loop throws ConcurrentModificationException.
        pendingViews.clear();
        this.animator.additionsList.remove(pendingViews);
    }
}
