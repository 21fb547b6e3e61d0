/*
 * Walks the keys of an EventParams entry map as plain Objects. hasNext and next go straight to the
 * key set's iterator, and remove always throws, so the iterator cannot change the map.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeyIterator implements Iterator {
    public final EventParams map;
    public Iterator<String> keys;

    public MapKeyIterator(EventParams map) {
        this.map = map;
        this.keys = map.entries.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final Object next() {
        return this.keys.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Remove not supported");
    }
}
