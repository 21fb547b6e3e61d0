/*
 * Cleans up after an item view's property animation ends, restoring the view and telling the
 * owning item animator that the holder is finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class HolderAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator animator;
    public final DefaultItemAnimator.AnimatingHolderInfo holderInfo;
    public final ViewPropertyAnimator viewPropertyAnimator;
    public final View itemView;

    public HolderAnimatorListener(DefaultItemAnimator animator, DefaultItemAnimator.AnimatingHolderInfo holderInfo, ViewPropertyAnimator viewPropertyAnimator, View itemView) {
        this.animator = animator;
        this.holderInfo = holderInfo;
        this.viewPropertyAnimator = viewPropertyAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaching first stops this listener from firing again if the same ViewPropertyAnimator
        // runs a later animation on the view.
        viewPropertyAnimator.setListener(null);
        // Alpha 1 and zero translation put the view back in its resting state for reuse.
        itemView.setAlpha(1);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        this.animator.dispatchAnimationFinished(holderInfo.viewHolder);
        // The holder leaves the tracked set before finishIfDone, so that check sees it as done.
        this.animator.animatingViewHolders.remove(holderInfo.viewHolder);
        this.animator.finishIfDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // nothing to do when the animation starts
    }
}
