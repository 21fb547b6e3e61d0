package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * Item source that also exposes its items through a SavedStateRegistry.
 */
public interface ItemSource extends LifecycleOwner {
    SavedStateRegistry getItems();
}
