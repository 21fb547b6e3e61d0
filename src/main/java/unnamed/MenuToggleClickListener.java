package unnamed;

import android.view.View;

import com.tr4android.support.extension.widget.FloatingActionMenu;
import com.tr4android.support.extension.widget.FloatingActionMenu.DelayedItemAnimation;
import com.tr4android.support.extension.widget.FloatingActionMenu.MenuButtonAnimation;

/**
 * Handles the FloatingActionMenu expanding and collapsing behavior.
 */
public class MenuToggleClickListener implements View.OnClickListener {

    public final FloatingActionMenu menu;

    public MenuToggleClickListener(FloatingActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The flag mExpanded is set before any item animation is posted, so a second click while they are
        // still running takes the collapse() branch instead of starting them again.
        if (menu.mExpanded) {
            menu.collapse();
        } else {
            if (!menu.mExpanded) {
                menu.mExpanded = true;
                int delay = menu.mAnimationDelay;
                int i = 0;
                menu.mDimDrawable.startTransition(menu.mAnimationDuration);

                MenuButtonAnimation buttonAnimation = menu.mMainButtonAnimation;
                if (buttonAnimation != null) {
                    int duration = menu.mAnimationDuration;
                    // Cancel first, then start from currentValue, so a click during a running
                    // animation continues from the current position.
                    buttonAnimation.animator.cancel();
                    buttonAnimation.animator.setFloatValues(buttonAnimation.currentValue, 1.0F);
                    buttonAnimation.animator.setDuration(duration);
                    buttonAnimation.animator.setInterpolator(buttonAnimation.interpolator);
                    buttonAnimation.animator.start();
                }

                // Children are walked from the last index down, skipping the main button. Only
                // posted items advance i, so with a delay of 50 the delays are 0, 50, 100 ms.
                for (int iterator = menu.mButtonsCount; --iterator >= 0;) {
                    View item = menu.getChildAt(iterator);
                    if (item == menu.mMainButton)
                        continue;
                    menu.mAnimationHandler.postDelayed(new DelayedItemAnimation(menu, item), i++ * delay);
                }

                if (menu.mListener != null)
                    menu.mListener.onMenuExpanded();

                menu.requestFocus();
                if (menu.mDimmingView != null)
                    menu.mDimmingView.setClickable(true);
            }
        }
    }
}
