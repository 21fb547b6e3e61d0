/*
 * When the animation starts, first forwards the event to the bottom app bar's own
 * fabAnimationListener. Then, if the bar finds a dependent FAB, moves that button horizontally to
 * the bar's current FAB translation; with no FAB, only the forwarding happens.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabTranslationListener extends AnimatorListenerAdapter {
  public final FabBottomAppBar bottomAppBar;
  @Override
  public void onAnimationStart(Animator animation) {
    bottomAppBar.fabAnimationListener.onAnimationStart(animation);
    FloatingActionButton floatingActionButton = bottomAppBar.findDependentFab();
    if (floatingActionButton != null) {
      floatingActionButton.setTranslationX(bottomAppBar.getFabTranslationX());
    }
  }

  public FabTranslationListener(FabBottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }
}
