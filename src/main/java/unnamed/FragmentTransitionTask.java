/*
 * Packs one shared-element transition step into a Runnable, keeping every constructor argument in
 * a final field so the step can be run later with exactly the values captured when it was built.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;

/**
 * Runs SharedElementTransitions.callSharedElementStartEnd for both fragments. Then, if a shared
 * element was given, it passes it with the epicenter rect to epicenterCallback.getBoundsOnScreen.
 */
public final class FragmentTransitionTask implements Runnable {

	public final TransitionFragment inFragment;
	public final TransitionFragment outFragment;
	public final boolean isPop;
	public final ArrayMap<String, View> transitionImpl;
	public final View sharedElement;
	public final TransitionImpl epicenterCallback;
	public final Rect epicenter;

	public FragmentTransitionTask(
			TransitionFragment inFragment,
			TransitionFragment outFragment,
			boolean isPop,
			ArrayMap<String, View> transitionImpl,
			View sharedElement,
			TransitionImpl epicenterCallback,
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
		SharedElementTransitions.callSharedElementStartEnd(inFragment, outFragment, isPop, transitionImpl, false);
		// When sharedElement is null the epicenter rect is not passed on and is left as it was.
		if (sharedElement != null) {
			epicenterCallback.getBoundsOnScreen(sharedElement, epicenter);
		}
	}
}
