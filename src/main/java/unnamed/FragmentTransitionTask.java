package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Runs ec.c for both fragments. Then, if a shared element was given, it passes it with the
 * epicenter rect to epicenterCallback.j.
 */
public final class FragmentTransitionTask implements Runnable {

	public final Fragment inFragment;
	public final Fragment outFragment;
	public final boolean isPop;
	public final y3 transitionImpl;
	public final View sharedElement;
	public final jc epicenterCallback;
	public final Rect epicenter;

	public FragmentTransitionTask(
			Fragment inFragment,
			Fragment outFragment,
			boolean isPop,
			y3 transitionImpl,
			View sharedElement,
			jc epicenterCallback,
			Rect epicenter
	) {
		this.inFragment = inFragment;
		this.outFragment = outFragment;
		this.isPop = isPop;
		this.transitionImpl = transitionImpl;
		this.sharedElement = sharedElement;
		this.epicenterCallback = epicenterCallback;
		this.epicenter = epicenter;
	}

	@Override
	public void run() {
		ec.c(inFragment, outFragment, isPop, transitionImpl, false);
		// epicenterCallback is used only here, so it may be null whenever sharedElement is null.
		if (sharedElement != null) {
			epicenterCallback.j(sharedElement, epicenter);
		}
	}
}
