package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Measures a layout manager's children and space along one axis; each subclass picks the axis.
 */
public abstract class OrientationHelperBase {

    protected final RecyclerView.LayoutManager mLayoutManager;

    /** Scratch rect for the transformed bounds; refilled by every call that uses it. */
    final Rect mTmpRect = new Rect();

    protected OrientationHelperBase(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public abstract int getEndPadding();

    public abstract int getEnd();

    public abstract void offsetChildren(int amount);

    public abstract int getStartAfterPadding();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getTransformedStartWithDecoration(View view);

    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getTotalSpace();

    public abstract int getMode();

    public abstract int getModeInOther();
}
