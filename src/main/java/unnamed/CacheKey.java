package unnamed;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;

/**
 * Holds an argument and a key for each index, together with a tag.
 */
public final class CacheKey {

    public final RendererConfiguration[] values;

    public final int size;
    public final Object tag;
    public final TrackSelectionArray keyMap;

    public CacheKey(RendererConfiguration[] arguments,
             TrackSelection[] lazyKeys, Object tag) {
        this.values = arguments;
        this.keyMap = new TrackSelectionArray(lazyKeys);
        this.tag = tag;
        // matchesAt uses the same index into keyMap.keys, so lazyKeys must be at least as long as
        // arguments.
        this.size = arguments.length;
    }

    /**
     * @param index index into the arguments array
     * @return true if this {@link CacheKey} has a declared non-null value for the argument at
     * the given index
     */
    public boolean hasValue(int index) {
        return values[index] != null;
    }

    /**
     * Determines whether this CacheKey matches against another at the
     * given position
     *
     * @param other CacheKey to compare against
     * @param index position to check in this and the other CacheKey
     * @return true if the CacheKeys match at the given position
     */
    public boolean matchesAt(CacheKey other, int index) {
        if (other == null) {
            return false;
        }

        // A match needs both the argument and the key to be equal, and index must be valid for
        // both keys.
        return Util.areEqual(values[index], other.values[index]) &&
                Util.areEqual(keyMap.get(index), other.keyMap.get(index));
    }

}
