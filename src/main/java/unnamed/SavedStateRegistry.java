/*
 * Holds state for saved-state handling: a map of providers keyed by name, flags for restored and
 * dirty state, and an extras Bundle; no methods here act on them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

/**
 * Holds saved-state providers keyed by name.
 */
@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public boolean isSavedStateRestored;
    public SafeIterableMap<String, SavedStateProvider>
            sp = new SafeIterableMap<>();
    public boolean isDirty;
    public Bundle extras;

    public interface SavedStateProvider {
        Bundle saveState();
    }

    public interface ReadyListener {

        void onReady(SavedStateRegistryOwner owner);
    }
}
