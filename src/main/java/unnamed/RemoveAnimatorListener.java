/*
 * Listens to one item's translation animation in the owning item animator. On cancel it clears any
 * translation the move applied. On end it detaches itself, reports the holder's move as finished,
 * drops the holder from the owner's running moves and asks the owner to finish if nothing else
 * remains.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for an item's translation animation: clears the translation when
 * cancelled and reports the holder as finished when the animation ends.
 */
public class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final DefaultItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View itemView;
    public final int deltaY;
    public final ViewPropertyAnimator animator;

    public RemoveAnimatorListener(DefaultItemAnimator owner, RecyclerView.ViewHolder holder, int deltaX, View itemView, int deltaY, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.itemView = itemView;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // ViewPropertyAnimator belongs to the view and is reused, so the listener is cleared
        // before later animations on the same view run.
        this.animator.setListener(null);
        owner.dispatchMoveFinished(this.holder);
        // The holder leaves moveAnimations before finishIfDone runs, so that check sees the set
        // without it.
        owner.moveAnimations.remove(this.holder);
        owner.finishIfDone();

    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only the axes that moved are reset, so a purely horizontal move leaves translationY
        // alone.
        if (deltaX != 0) {
            itemView.setTranslationX(0);
        }
        if (deltaY != 0) {
            itemView.setTranslationY(0);
        }
    }
}
