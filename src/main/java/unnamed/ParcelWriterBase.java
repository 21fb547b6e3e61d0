package unnamed;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A versioned parcel written and read field by field, with the reflection caches shared by a
 * parcel and the child parcels it creates.
 */
public abstract class ParcelWriterBase {
    public final ArrayMap<String, Method> firstMethodCache;
    public final ArrayMap<String, Method> secondMethodCache;
    public final ArrayMap<String, Class> classCache;

    public ParcelWriterBase(ArrayMap<String, Method> firstMethodCache, ArrayMap<String, Method> secondMethodCache, ArrayMap<String, Class> classCache) {
        this.firstMethodCache = firstMethodCache;
        this.secondMethodCache = secondMethodCache;
        this.classCache = classCache;
    }

    /**
     * Starts writing the field with this number.
     */
    public abstract void startField(int fieldNumber);

    /**
     * Ends the field being written.
     */
    public abstract void closeField();

    /**
     * Moves the reader to the field with this number; false when the parcel doesn't hold it.
     */
    public abstract boolean hasField(int fieldNumber);

    /**
     * A parcel for a nested object, sharing this one's caches.
     */
    public abstract ParcelWriterBase createChild();
}
