package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator that keeps the holders of its running add, move and change animations and the
 * batches of additions still to start; it reports the end of all animations once none is left.
 */
public abstract class DefaultItemAnimator extends SimpleItemAnimator {

    /**
     * A holder whose animation is running.
     */
    public static class AnimatingHolderInfo {
        public final RecyclerView.ViewHolder viewHolder;

        public AnimatingHolderInfo(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> animatingViewHolders = new ArrayList<>();
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();

    /**
     * True while an animation runs or an addition batch waits to start.
     */
    @Override
    public boolean isRunning() {
        return !addAnimations.isEmpty() || !moveAnimations.isEmpty()
                || !animatingViewHolders.isEmpty() || !additionsList.isEmpty();
    }

    /**
     * Reports that all animations finished, once none is running any more.
     */
    public void finishIfDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
