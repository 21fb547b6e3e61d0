/*
 * Applies adapter change operations to a RecyclerView's current holders: the offset and mark
 * methods rewrite positions and flags on attached children and on the recycler's cached views, and
 * the add and move offsets then request layout, while dispatchUpdate forwards each operation to
 * the layout manager. findViewHolderAtPosition looks up a shown holder by adapter position. All
 * methods read and write the RecyclerView's internal fields directly, on the one RecyclerView
 * passed to the constructor.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUpdater implements UpdateHelper.Callback {

    public final RecyclerView recyclerView;

    /**
     * Returns the valid holder at position that is not hidden, or null. A non-hidden match ends
     * the scan; a hidden match is remembered but the scan goes on, and if only hidden matches
     * exist the final check returns null. E.g. children A (hidden, 5) and B (shown, 5) give B; A
     * alone gives null.
     */
    @Override
    public RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
        RecyclerView recyclerView = this.recyclerView;
        final int childCount = recyclerView.mChildHelper.getChildCount();

        RecyclerView.ViewHolder hidden = null;

        for (int i = 0; i < childCount; i++) {
            final View view = recyclerView.mChildHelper.getChildAt(i);
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
            if (holder != null && !holder.isInvalid() && holder.mPosition == position) {
                if (!recyclerView.mChildHelper.isHidden(holder.itemView)) {
                    hidden = holder;
                    break;
                } else {
                    hidden = holder;
                }
            }
        }
        if (hidden == null) {
            return null;
        }

        if (recyclerView.mChildHelper.isHidden(hidden.itemView)) {
            return null;
        }

        return hidden;
    }

    /**
     * Marks holders in the half-open range [positionStart, positionStart + itemCount) as updated,
     * e.g. start 3 and count 2 covers positions 3 and 4 but not 5.
     */
    @Override
    public void markItemsUpdated(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = this.recyclerView;
        final int childCount = recyclerView.mChildHelper.getChildCount();

        final int positionEnd = positionStart + itemCount;

        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.mChildHelper.getChildAt(i);
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            // Ignored holders are left untouched among attached children; the cache loop below has
            // no such check.
            if (holder == null || holder.shouldIgnore()) {
                continue;
            }
            if (holder.mPosition >= positionStart && holder.mPosition < positionEnd) {
                // flag 2 marks the holder as updated
                holder.addFlags(2);
                // Each holder collects the payload so the rebind can see what changed; insets are
                // flagged dirty so item decorations are measured again.
                holder.addChangePayload(payload);
                ((RecyclerView.LayoutParams) child.getLayoutParams()).mInsetsDirty = true;
            }
        }
        final RecyclerView.Recycler recycler = recyclerView.mRecycler;
        final int cachedCount = recycler.mCachedViews.size();
        // Walks the cache backwards because recycleCachedViewAt removes entry i, which would shift
        // later entries under a forward loop and skip one.
        for (int i = cachedCount - 1; i >= 0; i--) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
            if (holder == null) {
                continue;
            }
            final int pos = holder.mPosition;
            if (pos >= positionStart && pos < positionEnd) {
                holder.addFlags(2);
                recycler.recycleCachedViewAt(i);
            }
        }
        recyclerView.m0 = true;
    }

    /**
     * Shifts every holder at or after positionStart by itemCount: inserting 2 at 3 moves a holder
     * at 5 to 7 and leaves one at 2 alone. Attached children and cached views get different second
     * arguments to offsetPosition.
     */
    @Override
    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = this.recyclerView;
        final int childCount = recyclerView.mChildHelper.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getChildAt(i));
            if (holder != null && !holder.shouldIgnore() && holder.mPosition >= positionStart) {
                holder.offsetPosition(itemCount, false);
                recyclerView.mState.mStructureChanged = true;
            }
        }
        RecyclerView.Recycler recycler = recyclerView.mRecycler;
        final int cachedCount = recycler.mCachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
            if (holder != null && holder.mPosition >= positionStart) {
                holder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.l0 = true;
    }

    /**
     * Moves the holder at from to to and shifts the ones between by one toward the gap. From 2 to
     * 5: start 2, end 5, offset -1, so 2 becomes 5 and 3, 4, 5 become 2, 3, 4; from 5 to 2 the
     * offset is +1, so 5 becomes 2 and 2, 3, 4 become 3, 4, 5.
     */
    @Override
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = this.recyclerView;
        final int childCount = recyclerView.mChildHelper.getChildCount();
        final int start, end, inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getChildAt(i));
            if (holder == null) {
                continue;
            }
            final int position = holder.mPosition;
            if (position >= start && position <= end) {
                if (position == from) {
                    holder.offsetPosition(to - from, false);
                } else {
                    holder.offsetPosition(inBetweenOffset, false);
                }
                recyclerView.mState.mStructureChanged = true;
            }
        }
        final RecyclerView.Recycler recycler = recyclerView.mRecycler;
        // The cache loop recomputes the same bounds and offset as the child loop and does not set
        // mStructureChanged.
        final int s, e, inBetweenOffset2;
        if (from < to) {
            s = from;
            e = to;
            inBetweenOffset2 = -1;
        } else {
            s = to;
            e = from;
            inBetweenOffset2 = 1;
        }
        final int cachedCount = recycler.mCachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
            if (holder == null) {
                continue;
            }
            final int position = holder.mPosition;
            if (position >= s && position <= e) {
                if (position == from) {
                    holder.offsetPosition(to - from, false);
                } else {
                    holder.offsetPosition(inBetweenOffset2, false);
                }
            }
        }

        recyclerView.requestLayout();
        recyclerView.l0 = true;
    }

    public RecyclerViewUpdater(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Unlisted cmd values do nothing. For a move, op.itemCount fills the target-position argument
     * of onItemsMoved and the count passed is fixed at 1.
     */
    @Override
    public void dispatchUpdate(UpdateHelper.UpdateOp op) {
        // 1 = add, 2 = remove, 4 = update, 8 = move
        switch (op.cmd) {
            case 1:
                RecyclerView recyclerView = this.recyclerView;
                recyclerView.mLayout.onItemsAdded(recyclerView, op.positionStart, op.itemCount);
                break;
            case 2:
                RecyclerView recyclerView2 = this.recyclerView;
                recyclerView2.mLayout.onItemsRemoved(recyclerView2, op.positionStart, op.itemCount);
                break;
            case 4:
                RecyclerView recyclerView3 = this.recyclerView;
                recyclerView3.mLayout.onItemsUpdated(recyclerView3, op.positionStart, op.itemCount, op.payload);
                break;
            case 8:
                RecyclerView recyclerView4 = this.recyclerView;
                recyclerView4.mLayout.onItemsMoved(recyclerView4, op.positionStart, op.itemCount, 1);
                break;
        }
    }
}
