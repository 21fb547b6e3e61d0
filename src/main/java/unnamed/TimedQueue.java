package unnamed;

import java.util.Arrays;

/**
 * A simple queue which maps timestamps to objects. Timestamps are assumed to only ever increase.
 */
public final class TimedQueue<V> {

  public int head;
  public long[] times = new long[10];
  public int size;
  public V[] values = (V[]) new Object[10];

  /**
   * Adds the given value to the tail of the queue.
   */
  public synchronized void add(long time, V value) {
    if (size > 0) {
      // This is the slot of the newest entry. For example, with head 8, size 3 and length 10, it
      // is (8+3-1)%10 = 0.
      int lastElementIndex = (head + size - 1) % values.length;
      if (time <= times[lastElementIndex]) {
        // A timestamp that does not increase drops all queued values.
        clear();
      }
    }
    // Capacity has to be ensured before the tail is computed, because growing moves head to 0.
    ensureCapacity();
    int tail = (head + size) % values.length;
    times[tail] = time;
    values[tail] = value;
    size++;
  }

  public final void ensureCapacity() {
    int capacity = values.length;
    if (size < capacity) {
      return;
    }
    int newCapacity = capacity * 2;
    long[] newTimes = new long[newCapacity];
    Object[] newValues = new Object[newCapacity];
    // Copies head to the end first, then 0 to head, so the order is kept. For example, with
    // capacity 10 and head 4, that is 6 entries and then 4.
    int length = capacity - head;
    System.arraycopy(times, head, newTimes, 0, length);
    System.arraycopy(values, head, newValues, 0, length);
    if (head > 0) {
      System.arraycopy(times, 0, newTimes, length, head);
      System.arraycopy(values, 0, newValues, length, head);
    }
    times = newTimes;
    values = (V[]) newValues;
    head = 0;
  }

  /**
   * Removes all values from this queue.
   */
  public synchronized void clear() {
    head = 0;
    size = 0;
    // Releases the values so they can be collected; stale times are ignored because size bounds
    // reads.
    Arrays.fill(values, null);
  }

  /**
   * Removes values from the head up to the given time and returns the last one removed.
   */
  public final V pollInternal(long time, boolean onlyReturnNextIfNoneIsLower) {
    long previousDiff = Long.MAX_VALUE;
    V value = null;
    while (size > 0) {
      long diff = time - times[head];
      // When the flag is false, it also stops once the next entry is no closer to time than the
      // one just taken.
      if (diff < 0 && (onlyReturnNextIfNoneIsLower || -diff >= previousDiff)) {
        // The head lies after the given time; stop here.
        break;
      }
      previousDiff = diff;
      value = values[head];
      values[head] = null;
      head = (head + 1) % values.length;
      size--;
    }
    return value;
  }

  public synchronized V poll(long time) {
    // Returns the newest value at or before time and drops everything up to it, or returns null if
    // none is due.
    return pollInternal(time, true);
  }
}
