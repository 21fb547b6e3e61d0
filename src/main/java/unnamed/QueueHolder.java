/*
 * Holds a priority queue of pending integer ids, together with a value and a count.
 */
package unnamed;

import java.util.PriorityQueue;

public final class QueueHolder {

    public PriorityQueue<Integer> pendingIds;

    public Object value;
    public int count;

    public void reject(int length) {
        throw null;
    }
}
