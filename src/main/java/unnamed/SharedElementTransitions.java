package unnamed;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.core.app.SharedElementCallback;

import java.util.ArrayList;

/**
 * Tells a fragment's shared-element callback when a fragment transition starts or ends.
 */
public final class SharedElementTransitions {

    private SharedElementTransitions() {
    }

    /**
     * Calls the enter callback of the incoming fragment (of the outgoing one when popping) with
     * the shared elements' names and views; a fragment without a callback is skipped.
     */
    public static void callSharedElementStartEnd(TransitionFragment inFragment, TransitionFragment outFragment,
            boolean isPop, ArrayMap<String, View> sharedElements, boolean isStart) {
        SharedElementCallback sharedElementCallback = isPop
                ? outFragment.getEnterSharedElementCallback()
                : inFragment.getEnterSharedElementCallback();
        if (sharedElementCallback != null) {
            ArrayList<View> views = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            final int count = sharedElements == null ? 0 : sharedElements.size();
            for (int i = 0; i < count; i++) {
                names.add(sharedElements.keyAt(i));
                views.add(sharedElements.valueAt(i));
            }
            if (isStart) {
                sharedElementCallback.onSharedElementStart(names, views, null);
            } else {
                sharedElementCallback.onSharedElementEnd(names, views, null);
            }
        }
    }
}
