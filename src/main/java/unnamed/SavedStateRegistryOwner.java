package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * LifecycleOwner that also exposes a SavedStateRegistry.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
