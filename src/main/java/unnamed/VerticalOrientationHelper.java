/*
 * Maps the axis-neutral measurements of OrientationHelperBase onto the vertical axis: start is the
 * top, end is the bottom, and the other axis is width. Each value is read from the stored
 * mLayoutManager. Decorated sizes and edges add the child's margins to its decorated bounds.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalOrientationHelper extends OrientationHelperBase {

    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public int getEndPadding() {
        return mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getEnd() {
        // Full height, padding included; getEndAfterPadding gives the end without the bottom
        // padding.
        return mLayoutManager.getHeight();
    }

    @Override
    public void offsetChildren(int amount) {
        // Positive amounts move every child down and negative ones move them up.
        mLayoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getStartAfterPadding() {
        return mLayoutManager.getPaddingTop();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // A decorated measured height of 100 with margins 8 and 4 gives 112.
        return mLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                + params.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return mLayoutManager.getDecoratedMeasuredWidth(view)
                + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The bottom margin is added past the decorated bottom; a decorated bottom of 150 with a
        // margin of 4 gives 154.
        return mLayoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // The top margin is taken off the decorated top; a top of 50 with a margin of 8 gives 42.
        return mLayoutManager.getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getEndAfterPadding() {
        // A height of 1000 with bottom padding 20 gives 980.
        return mLayoutManager.getHeight() - mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getTransformedStartWithDecoration(View view) {
        // mTmpRect is reused as scratch space; both transformed getters refill it, so read the result before the next
        // call.
        mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.top;
    }

    @Override
    public int getTransformedEndWithDecoration(View view) {
        mLayoutManager.getTransformedBoundingBox(view, true, mTmpRect);
        return mTmpRect.bottom;
    }

    @Override
    public int getTotalSpace() {
        // Example: a height of 1000 with paddings 40 and 20 gives 940.
        return mLayoutManager.getHeight() - mLayoutManager.getPaddingTop()
                - mLayoutManager.getPaddingBottom();
    }

    @Override
    public int getMode() {
        // Returns the measure-spec mode of the height, which the layout manager records during
        // measuring.
        return mLayoutManager.getHeightMode();
    }

    @Override
    public int getModeInOther() {
        return mLayoutManager.getWidthMode();
    }
}
