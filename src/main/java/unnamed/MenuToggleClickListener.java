package unnamed;

import android.view.View;

import com.tr4android.support.extension.widget.FloatingActionMenu;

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
        // The flag l is set before any item animation is posted, so a second click while they are
        // still running takes the a() branch instead of starting them again.
        if (menu.l) {
            menu.a();
        } else {
            if (!menu.l) {
                menu.l = true;
                int delay = menu.f;
                int i = 0;
                menu.b.b(menu.e);

                MenuButtonAnimation buttonAnimation = menu.c;
                if (buttonAnimation != null) {
                    int duration = menu.e;
                    // Cancel first, then start from currentValue, so a click during a running
                    // animation continues from the current position.
                    buttonAnimation.animator.impl.cancel();
                    buttonAnimation.animator.impl.setFloatValues(buttonAnimation.currentValue, 1.0F);
                    buttonAnimation.animator.impl.setDuration(duration);
                    buttonAnimation.animator.impl.setInterpolator(buttonAnimation.interpolator);
                    buttonAnimation.animator.impl.start();
                }

                // Children are walked from the last index down, skipping m. Only posted items
                // advance i, so with f = 50 the delays are 0, 50, 100 ms.
                for (int iterator = menu.n; --iterator >= 0;) {
                    View item = menu.getChildAt(iterator);
                    if (item == menu.m)
                        continue;
                    menu.d.postDelayed(new DelayedItemAnimation(menu, item), i++ * delay);
                }

                if (menu.v != null)
                    menu.v.b();

                menu.requestFocus();
                if (menu.u != null)
                    menu.u.setClickable(true);
            }
        }
    }
}
