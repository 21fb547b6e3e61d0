package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Bottom app bar that exposes its FAB helpers: the FAB's animation listener, the FAB that depends
 * on the bar, and the FAB's X offset for the bar's alignment mode.
 */
public class FabBottomAppBar extends BottomAppBar {

    /** On a FAB animation start, moves the menu to where the current alignment mode puts it. */
    public final AnimatorListenerAdapter fabAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            setFabAlignmentMode(getFabAlignmentMode());
        }
    };

    public FabBottomAppBar(Context context) {
        super(context);
    }

    public FabBottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The FAB among the views of the parent CoordinatorLayout that depend on this bar, or null. */
    public FloatingActionButton findDependentFab() {
        ViewParent parent = getParent();
        if (!(parent instanceof CoordinatorLayout)) {
            return null;
        }
        List<View> dependents = ((CoordinatorLayout) parent).getDependents(this);
        for (View view : dependents) {
            if (view instanceof FloatingActionButton) {
                return (FloatingActionButton) view;
            }
        }
        return null;
    }

    /** 0 when the FAB is centred; in end mode, the shift from the centre to the end offset (mirrored in RTL). */
    public float getFabTranslationX() {
        if (getFabAlignmentMode() != FAB_ALIGNMENT_MODE_END) {
            return 0;
        }
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int inset = 0;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets != null) {
            inset = isRtl ? insets.getSystemWindowInsetLeft() : insets.getSystemWindowInsetRight();
        }
        int offsetEndMode = getResources().getDimensionPixelOffset(
                com.google.android.material.R.dimen.mtrl_bottomappbar_fabOffsetEndMode);
        return (getMeasuredWidth() / 2 - (offsetEndMode + inset)) * (isRtl ? -1 : 1);
    }
}
