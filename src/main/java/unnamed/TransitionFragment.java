package unnamed;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

/**
 * Fragment that lets its shared-element transitions read back the enter callback set on it.
 */
public class TransitionFragment extends Fragment {

    private SharedElementCallback enterSharedElementCallback;

    @Override
    public void setEnterSharedElementCallback(SharedElementCallback callback) {
        super.setEnterSharedElementCallback(callback);
        enterSharedElementCallback = callback;
    }

    /** The callback last given to setEnterSharedElementCallback, or null. */
    public SharedElementCallback getEnterSharedElementCallback() {
        return enterSharedElementCallback;
    }
}
